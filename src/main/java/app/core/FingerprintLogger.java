/*
 * Bundles an ErrorLogger that writes to the Android error log with several independent nested
 * helpers. These are a status-and-message result, constant tables, a pair of rectangles with scale
 * factors, an int triple with value equality, a pair of concurrent maps, and HTTP utilities. The
 * utilities prepare a JSON connection and build a Basic authorization header. None of the nested
 * classes calls another or the outer class.
 */
package app.core;

import android.graphics.RectF;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FingerprintLogger implements ErrorLogger
{
    @Override
    public final void logError(String message, Throwable error)
    {
        // Passing the Throwable makes Log.e append its stack trace under the fixed tag.
        Log.e("RxFingerprint", message, error);
    }

    public static final class FingerprintResult
    {
        public final FingerprintStatus result;
        private final String message;

        public FingerprintResult(FingerprintStatus result, String message)
        {
            this.result = result;
            this.message = message;
        }
        
        @Override
        public String toString()
        {
            // A null message prints as "null", but a null result throws NullPointerException on
            // name().
            return String.format("FingerprintResult {result=%s, message=%s}", result.name(), message);
        }
    }

    public static final class Defaults
    {
        public static final int ONE = 1, ZERO = 0, TWO = 2;
        public static final int THEME_LAYOUTS[] =
        {
            2130968900,
            2130968901,
            2130968902
        };
    }

    public static final class RectPair
    {
        /**
         * Fields are public and assigned by reference, so callers share and can change the same
         * RectF objects.
         */
        public RectF firstRect;
        public RectF secondRect;
        public float firstScale;
        public float secondScale;

        public RectPair(RectF firstRect, RectF secondRect, float firstScale, float secondScale)
        {
            this.firstRect = firstRect;
            this.secondRect = secondRect;
            this.firstScale = firstScale;
            this.secondScale = secondScale;
        }
    }

    public static final class IntTriple
    {
        private int first;
        private int second;
        private int third;

        public IntTriple(int first, int second, int third)
        {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }

            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            IntTriple ordering = (IntTriple) o;

            // Equality needs all three ints to match in value.
            if (first != ordering.first || second != ordering.second || third != ordering.third)
            {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // Standard 31-multiplier fold that stays consistent with equals. For example, (1, 2,
            // 3) gives 1*31+2 = 33, then 33*31+3 = 1026.
            int result = first;
            result = 31 * result + second;
            result = 31 * result + third;
            return result;
        }
    }

    public static final class ConcurrentStore
    {
        public final Map<String, Object> attributes;
        public final Map<String, Object> pendingValues;

        public ConcurrentStore()
        {
            // Both maps are ConcurrentHashMap, so they allow concurrent access but reject null
            // keys and null values.
            attributes = new ConcurrentHashMap<>();
            pendingValues = new ConcurrentHashMap<>();
        }
    }

    public static final class Http
    {
        public static HttpURLConnection openConnection(String url) throws IOException
        {
            // openConnection only configures the connection and does not connect. The timeouts are
            // in milliseconds, and no request method is set, so it stays GET unless the caller
            // changes it.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "analytics-android/4.4.0-beta1");
            connection.setDoInput(true);
            return connection;
        }

        public static String basicAuth(String apiKey)
        {
            // The key is the user name with an empty password ("key:"). NO_WRAP keeps the Base64
            // on one header line, and getBytes uses the platform default charset.
            return "Basic " + Base64.encodeToString((apiKey + ":").getBytes(), Base64.NO_WRAP);
        }
    }
}
