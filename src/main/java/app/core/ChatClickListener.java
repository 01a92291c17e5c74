/*
 * Holds three pieces: a click listener that deletes the selected messages of the
 * ChatDetailActivity it was given, a static check for a client key in the Android key store, and
 * an RSA ContentSigner for Bouncy Castle. The listener only forwards to
 * ChatDetailActivity.deleteSelectedMessages, and the no-argument constructor leaves the activity
 * null. The signer collects every byte written to its output stream and signs the whole buffer
 * when the signature is requested.
 */
package app.core;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

public final class ChatClickListener implements View.OnClickListener {
  private ChatDetailActivity activity;

  public ChatClickListener() {}

  /**
   * Returns true only when UserManager has a current user and the Android key store holds an entry
   * under the alias bongaClient; any load or lookup failure is logged and reported as false.
   */
  public static boolean hasClientKey() {
    boolean hasKey = false;
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The Android key store has to be loaded, with null parameters, before it can be queried.
      keyStore.load((KeyStore.LoadStoreParameter) null);
      if (UserManager.getInstance().currentUser != null) {
        boolean containsAlias = keyStore.containsAlias("bongaClient");
        if (containsAlias) {
          hasKey = true;
        }
      }
    } catch (CertificateException e) {
      Logger.logException(e);
      hasKey = false;
    } catch (NoSuchAlgorithmException e) {
      Logger.logException(e);
      hasKey = false;
    } catch (KeyStoreException e) {
      Logger.logException(e);
      hasKey = false;
    } catch (IOException e) {
      Logger.logException(e);
      hasKey = false;
    }
    return hasKey;
  }

  @Override
  public final void onClick(View view) {
    ChatDetailActivity.deleteSelectedMessages(this.activity);
  }

  public static final class RsaContentSigner implements ContentSigner {
    /**
     * Keys are lower-cased algorithm names, matching how the constructor stores the name, so the
     * lookup ignores case.
     */
    private static Map<String, AlgorithmIdentifier> ALGORITHMS = new HashMap<>();
    private String algorithm;
    private ByteArrayOutputStream buffer;
    private Signature signature;

    static {
      ALGORITHMS.put("SHA256withRSA".toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11")));
      ALGORITHMS.put("SHA1withRSA".toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.5")));
    }

    /**
     * Signature.getInstance gets the name as passed, while the identifier lookup uses the
     * lower-cased copy; a setup failure becomes an IllegalArgumentException carrying only the
     * message.
     */
    public RsaContentSigner(PrivateKey privateKey, String algorithm) {
      this.algorithm = algorithm.toLowerCase();

      try {
        this.buffer = new ByteArrayOutputStream();
        this.signature = Signature.getInstance(algorithm);
        this.signature.initSign(privateKey);
      } catch (GeneralSecurityException e) {
        throw new IllegalArgumentException(e.getMessage());
      }
    }

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
      // A name the platform can sign with but the map lacks, such as SHA512withRSA, passes the
      // constructor and fails only here.
      AlgorithmIdentifier identifier = ALGORITHMS.get(this.algorithm);
      if (identifier == null) {
        throw new IllegalArgumentException("Does not support algo: " + this.algorithm);
      } else {
        return identifier;
      }
    }

    @Override
    public final OutputStream getOutputStream() {
      // Callers write the data to sign into this buffer; every call returns the same stream.
      return this.buffer;
    }

    /**
     * The buffer is never cleared, so every call signs all bytes written since construction.
     * Throws an IllegalStateException on a signing failure.
     */
    @Override
    public final byte[] getSignature() {
      byte[] signed;
      try {
        this.signature.update(this.buffer.toByteArray());
        signed = this.signature.sign();
      } catch (GeneralSecurityException e) {
        Logger.logException(e);
        throw new IllegalStateException("Signing failed", e);
      }
      return signed;
    }
  }

  public ChatClickListener(ChatDetailActivity activity) {
    this.activity = activity;
  }
}
