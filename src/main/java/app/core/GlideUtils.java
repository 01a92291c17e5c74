/*
 * Holds four independent helpers that share no state. RequestTracker starts each submitted request
 * or, while paused, clears and queues it, while a weak set records every request it has seen.
 * StyleAttrs holds styleable attribute arrays and index constants into them. JobMaps keeps engine
 * jobs by key in two maps chosen by the job's cache-only flag, and ParserRegistry guards a list of
 * image header parsers with its own lock.
 */
package app.core;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class GlideUtils {

    /**
     * The set of requests holds its entries weakly, so a request drops out once nothing else
     * references it; the pending list holds strong references to requests deferred while paused.
     */
    public final static class RequestTracker {
        public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
        public final List<Request> pendingRequests = new ArrayList();
        /**
         * When true, runOrQueue defers new requests instead of beginning them.
         */
        public boolean paused;

        public final void runOrQueue(Request request) {
            // Registration comes first, so the request is tracked whether it starts now or is
            // deferred.
            this.requests.add(request);
            if (!this.paused) {
                request.begin();
            } else {
                // A deferred request is cleared before it is queued, so it waits in a cleared
                // state rather than partly running.
                request.clear();
                // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("RequestTracker", 2)) {
                    Log.v("RequestTracker", "Paused, delaying request");
                }

                this.pendingRequests.add(request);
            }

        }

        /**
         * A null request counts as removed and returns true. Otherwise the result is true if the
         * request was in either collection, e.g. present only in the weak set: removedFromRequests
         * is true, the pending removal false, so removed is true and the request is cleared.
         */
        public final boolean removeRequest(Request request, boolean clearAndRecycle) {
            boolean nullResult = true;
            boolean removed;
            if (request == null) {
                removed = nullResult;
            } else {
                // Both removals run before their results are combined, so the request leaves both
                // collections even when found in only one.
                boolean removedFromRequests = this.requests.remove(request);
                if (this.pendingRequests.remove(request)) {
                    removed = nullResult;
                } else {
                    removed = false;
                }
                removed |= removedFromRequests;
                // A request the tracker never held is neither cleared nor counted, and false is
                // returned.
                if (removed) {
                    request.clear();
                    if (clearAndRecycle) {
                        // Glide 4 requests have no separate recycle step: clear() above releases the request.
                        return removed;
                    }
                }
            }

            return removed;
        }

        /**
         * Produces e.g. "...{numRequests=3, isPaused=false}"; the count can shrink as weakly held
         * requests are collected.
         */
        public final String toString() {
            return super.toString() + "{numRequests=" + this.requests.size() + ", isPaused=" + this.paused + "}";
        }
    }

    // Styleable attribute arrays and the indices into them.
    public final static class StyleAttrs {

        /**
         * Several slots share a value because each indexes a different array; of the arrays below,
         * only ATTRS_GROUP_D, with twelve entries, is long enough for index 11.
         */
        public final static int SLOT_AA = 0;
        public final static int SLOT_AB = 6;
        public final static int SLOT_AC = 4;
        public final static int SLOT_AD = 4;
        public final static int SLOT_AE = 3;
        public final static int SLOT_AF = 3;
        public final static int SLOT_AG = 7;

        public final static int SLOT_A = 1;
        public final static int SLOT_B = 5;
        public final static int SLOT_C = 2;
        public final static int SLOT_D = 0;
        public final static int SLOT_E = 0;
        public final static int SLOT_F = 9;
        public final static int SLOT_G = 8;
        public final static int SLOT_H = 1;
        public final static int SLOT_I = 3;
        public final static int SLOT_J = 2;
        public final static int SLOT_K = 6;
        public final static int SLOT_L = 1;
        public final static int SLOT_M = 4;
        public final static int SLOT_N = 0;
        public final static int SLOT_O = 5;
        public final static int SLOT_P = 8;
        public final static int SLOT_Q = 5;
        public final static int SLOT_R = 7;
        public final static int SLOT_S = 11;
        public final static int SLOT_T = 9;
        public final static int SLOT_U = 1;
        public final static int SLOT_V = 10;
        public final static int SLOT_W = 2;
        public final static int SLOT_X = 0;
        public final static int SLOT_Y = 2;
        public final static int SLOT_Z = 1;
        /**
         * Each array is filled once in the static block, and the order of its entries matters
         * because the slot constants index positions within it.
         */
        public final static int[] ATTRS_GROUP_A;
        public final static int[] ATTRS_GROUP_B;
        public final static int[] ATTRS_GROUP_C;
        public final static int[] ATTRS_GROUP_D;
        public final static int[] ATTRS_GROUP_E;

        static {
            ATTRS_GROUP_A = new int[]{16843173, 16843551, 2130968618};
            ATTRS_GROUP_B = new int[]{2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932};
            ATTRS_GROUP_C = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968925, 2130968933, 2130968934, 2130968935, 2130969385};
            ATTRS_GROUP_D = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            ATTRS_GROUP_E = new int[]{16843173, 16844052};
        }
    }

    public final static class JobMaps {

        /**
         * Two maps let a cache-only job and a normal job be registered under the same key at once.
         */
        public final Map<Key, EngineJob<?>> jobs;

        public final Map<Key, EngineJob<?>> onlyCacheJobs;

        public JobMaps() {
            this.jobs = new HashMap();
            this.onlyCacheJobs = new HashMap();
        }

        /**
         * Removes the key only when it maps to this very job (by equals), so a different job under
         * the same key stays. A null job throws NullPointerException on reading onlyCache.
         */
        public final void removeJob(Key key, EngineJob<?> job) {
            Map<Key, EngineJob<?>> jobMap;
            if (job.onlyCache) {
                jobMap = this.onlyCacheJobs;
            } else {
                jobMap = this.jobs;
            }
            if (job.equals(jobMap.get(key))) {
                jobMap.remove(key);
            }

        }
    }

    public final static class ParserRegistry {
        private final List<ImageHeaderParser> parsers = new ArrayList();

        /**
         * Both methods lock the same instance; the list itself is returned, so later additions
         * show through it.
         */
        public final synchronized List<ImageHeaderParser> getParsers() {
            return this.parsers;
        }

        public final synchronized void addParser(ImageHeaderParser parser) {
            this.parsers.add(parser);
        }
    }
}
