/*
 * Static text helpers grouped in nested classes. Emptiness checks ignore whitespace, amounts are
 * formatted as KSh with two decimals, all link checks go through extractUrls and Patterns.WEB_URL,
 * and both intent classes build the same camera capture intent.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Small text helpers the screens use: empty checks, amounts, links in message text, URIs and the
 * camera capture intent.
 */
public final class Validation {
    private Validation() {
    }

    public static final class Strings {
        public static boolean isEmpty(CharSequence text) {
            // Whitespace-only text counts as empty: "  " gives true, while " a " gives false.
            return text == null || text.toString().trim().length() == 0;
        }
    }

    public static final class AmountFormatter {
        /**
         * Uses grouping commas and exactly two decimals, so 1234.5 formats as "1,234.50", with the
         * default locale's symbols.
         */
        private static final DecimalFormat AMOUNT = new DecimalFormat("#,##0.00");

        public static boolean isEmpty(CharSequence text) {
            return Strings.isEmpty(text);
        }

        public static String format(double amount) {
            return "KSh. " + AMOUNT.format(amount);
        }

        public static String format(String amount) {
            // Text that parseDouble rejects is kept as given: "abc" gives "KSh. abc". Null makes
            // parseDouble throw NullPointerException, which gives "KSh. null".
            try {
                return format(Double.parseDouble(amount));
            } catch (RuntimeException e) {
                return "KSh. " + amount;
            }
        }

        public static String[] split(String jid) {
            // Null gives one empty element. "user@host" gives two parts, and text without '@'
            // gives one. String.split drops trailing empty parts, so "a@" gives only "a".
            return jid == null ? new String[]{""} : jid.split("@");
        }

        public static Uri parseUri(String text) {
            // Null or empty text gives null rather than an empty Uri.
            return TextUtils.isEmpty(text) ? null : Uri.parse(text);
        }

        /** parseUri, under the name the upload holder uses. */
        public static Uri toUri(String text) {
            return parseUri(text);
        }

        /** Every web URL in the text, in order. */
        public static List<String> extractUrls(String text) {
            List<String> urls = new ArrayList<>();
            if (text != null) {
                // find resumes after each previous match, so URLs come out left to right without
                // overlap. Null text gives an empty list.
                Matcher matcher = Patterns.WEB_URL.matcher(text);
                while (matcher.find()) {
                    urls.add(matcher.group());
                }
            }
            return urls;
        }

        public static List<String> extractLinks(String text) {
            return extractUrls(text);
        }

        public static boolean containsLink(String text) {
            return !extractUrls(text).isEmpty();
        }

        /** True when the text holds a web URL. */
        public static boolean isLink(String text) {
            return containsLink(text);
        }
    }

    public static final class CaptureIntents {
        public static Intent createCaptureIntent(Context context, Uri output) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Both grant flags let the camera app read and write the output URI, such as a
            // FileProvider content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }
    }

    public static final class CameraIntents {
        public static Intent createCaptureIntent(Context context, Uri output) {
            return CaptureIntents.createCaptureIntent(context, output);
        }
    }
}
