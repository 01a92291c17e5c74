/*
 * Groups static network and phone helpers with an RxJava Function adapter. createSslContext builds
 * a TLS context around one CA certificate read from the app's assets and returns null on any
 * failure. normalizePhoneNumber reduces a number to digits and a leading plus, and getCountryCode
 * maps the home operator code from a system property to a code string or null. An instance
 * forwards each PhoneNumberList it receives to a PhoneNumberFunction delegate.
 */
package app.core;
import io.reactivex.functions.Function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;

public final class NetworkHelper implements Function {

  public static SSLContext createSslContext() {
    SSLContext sslContext = null;
    try {
      Context context = BongaApplication.getInstance().getApplicationContext();
      CertificateFactory cf = CertificateFactory.getInstance("");

      // Load the new certificate
      X509Certificate ca = (X509Certificate) cf.generateCertificate(context.getAssets().open(""));

      // Create a key store containing our trusted CAs
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream creates an empty key store; a KeyStore must be loaded before
      // entries can be set.
      keyStore.load(null, null);
      keyStore.setCertificateEntry("root_ca", ca);

      // Create a TrustManager that trusts the CAs in our key store.
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);

      // load android root key store
      KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
      ks.load(null);
      ks.setCertificateEntry("root_ca", ca);
      KeyManagerFactory kmf = KeyManagerFactory.getInstance("");
      kmf.init(ks, null);

      // Create an SSLContext that uses our TrustManager
      sslContext = SSLContext.getInstance("TLS");
      // A null SecureRandom makes the context use the platform's default source of randomness.
      sslContext.init(kmf.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
    } catch (Exception e) {
      Logger.logException(e);
      // Any exception in the steps above ends here, so callers get null rather than an exception
      // and must check the result.
      sslContext = null;
    }
    return sslContext;
  }

  /**
   * Normalizes a phone number by keeping only digits and a '+' that comes before any digit.
   * Keypad letters are first converted to their digits.
   *
   * @param number Input number.
   * @return The normalized number, or an empty String for null or empty input.
   */
  public static String normalizePhoneNumber(String number) {
    if (TextUtils.isEmpty(number)) {
      return "";
    }

    // The outer loop restarts the scan after a keypad conversion; the converted string has no
    // ASCII letters left, so the second pass finishes and returns.
    boolean containsNonDialable;
    do {
      StringBuilder numberBuilder = new StringBuilder();
      containsNonDialable = false;
      int numberLength = number.length();
      char character;
      for (int i = 0; i < numberLength; i++) {
        character = number.charAt(i);
        // Character.digit also accepts non-ASCII decimal digits, which are appended as their ASCII
        // value.
        int intVal = Character.digit(character, 10);
        if (intVal != -1) {
          numberBuilder.append(intVal);
        } else {
          // A plus is kept only while nothing has been appended yet, so " +254 7" becomes "+2547"
          // but "1+2" becomes "12"; spaces, brackets and dashes are dropped.
          if (numberBuilder.length() == 0 && '+' == character) {
            numberBuilder.append(character);
          } else if ('a' <= character && character <= 'z' || 'A' <= character && character <= 'Z') {
            // The whole string is converted, not just this letter: "+1 800 FLOWERS" becomes "+1
            // 800 3569377" and the rescan yields "+18003569377".
            number = PhoneNumberUtils.convertKeypadLettersToDigits(number);
            containsNonDialable = true;
            break;
          }
        }
      }
      if (containsNonDialable) {
        continue;
      }
      return numberBuilder.toString();
    } while (containsNonDialable);
    return "";
  }

  @SuppressLint("PrivateApi")
  public static String getCountryCode() {
    try {
      Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      Method m = systemProperties.getMethod("get", String.class);
      // SystemProperties is read through reflection because it is not public API; an empty or
      // short value makes the substring below throw, which the catch turns into a null result.
      String homeMccNumber = (String) m.invoke(systemProperties, "ro.cdma.home.operator.numeric");

      // Only the first three characters are parsed, so "41401" gives 414 and returns "MM"; a code
      // not listed below breaks out and yields null.
      int mmc = Integer.parseInt(homeMccNumber.substring(0, 3));
      switch (mmc) {
        case 204:
          return "";
        case 232:
          return "";
        case 247:
          return "";
        case 255:
          return "";
        case 262:
          return "";
        case 283:
          return "";
        case 310:
          return "";
        case 311:
          return "";
        case 312:
          return "";
        case 316:
          return "";
        case 330:
          return "";
        case 414:
          return "MM";
        case 434:
          return "";
        case 450:
          return "";
        case 455:
          return "";
        case 460:
          return "";
        case 619:
          return "";
        case 634:
          return "";
        default:
          break;
      }
    } catch (ClassNotFoundException
        | NoSuchMethodException
        | IllegalAccessException
        | InvocationTargetException
        | NullPointerException
        | IndexOutOfBoundsException
        | NumberFormatException e) {
      // Property not readable, empty or not numeric; no country code is returned
    }

    return null;
  }

  public NetworkHelper() {}

  /**
   * apply needs an instance made with the constructor below; the no-argument constructor leaves
   * this null.
   */
  private PhoneNumberFunction delegate;

  public NetworkHelper(PhoneNumberFunction delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object apply(Object obj) {
    return delegate.apply((PhoneNumberList) obj);
  }
}
