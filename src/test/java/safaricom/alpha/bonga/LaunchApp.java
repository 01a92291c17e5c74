package safaricom.alpha.bonga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import app.core.AttachmentInfo;
import app.core.Contact;
import app.core.BongaApplication;
import app.core.UserManager;
import app.core.XmppConnectionManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * The app's start on this machine: Robolectric is the host. Starts the launcher activity named
 * in the manifest as Android would, runs the main looper past each screen's delays, follows the
 * screens the app opens, prints each one's view tree (ids and texts) and saves a screenshot of
 * each under target/screenshots. With -Dlaunch.registered=true it starts as after sign-up and
 * prints the app's login to the server stand-in (start that first: mvn -q test-compile
 * exec:exec@server). Not one of the tests (surefire doesn't match its name):
 *   mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    ShadowLog.stream = System.out;
    AndroidKeyStoreProvider.install();
    if (Boolean.getBoolean("launch.registered")) {
      storeRegisteredUser(System.getProperty("stub.external.user", "254700000001"));
    }
    Context context = RuntimeEnvironment.getApplication();
    // The network is up, as the device announces to the app's connectivity receiver.
    context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    for (int screen = 1; intent != null && screen <= 4; screen++) {
      if (intent.getComponent() == null) {
        System.out.println("== the app asks another app to handle: " + intent);
        break;
      }
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
      show(activity, screen);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      intent = shadowOf(activity).getNextStartedActivity();
    }
    if (Boolean.getBoolean("launch.registered")) {
      showConnection();
    }
  }

  /** Waits for the app's own login to the server stand-in and prints what it reached. */
  private static void showConnection() throws Exception {
    XmppConnectionManager manager = XmppConnectionManager.getInstance();
    for (int i = 0; i < 300 && (manager.connection == null || !manager.connection.isAuthenticated()); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    XMPPTCPConnection connection = manager.connection;
    System.out.println("== connection: " + (connection == null ? "none"
        : (connection.isAuthenticated() ? "logged in as " + connection.getUser() : "not logged in"))
        + ", state " + manager.connectionState.getValue());
  }

  /**
   * The state sign-up leaves behind: the user row, the signed-in user, the client key and
   * certificate under "bongaClient", and SASL login switched on.
   */
  static void storeRegisteredUser(String userId) throws Exception {
    AttachmentInfo user = new AttachmentInfo();
    user.userId = userId;
    user.uId = userId;
    user.name = "Me";
    user.phoneNumber = "+" + userId;
    BongaApplication app = BongaApplication.getInstance();
    Thread writer = new Thread(() -> {
      app.database.getDao().clear();
      app.database.getDao().insert(user);
      // The own contact row, as sign-up's ProfileController.insertOwnContact writes it.
      Contact own = new Contact();
      own.displayName = "You";
      own.userId = userId;
      own.phoneNumber = user.phoneNumber;
      own.nickname = user.name;
      app.database.contactDao().insert(own);
    });
    writer.start();
    writer.join();
    // The app reads the stored user back as it does at its start.
    UserManager.getInstance().loadUser().subscribe(found -> { }, Throwable::printStackTrace);
    for (int i = 0; i < 300 && UserManager.getInstance().currentUser == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair pair = generator.generateKeyPair();
    X500Name name = new X500Name("CN=" + userId);
    X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
        new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0), new Date(4102444800000L), name, pair.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);
    keyStore.setKeyEntry("bongaClient", pair.getPrivate(), null, new Certificate[]{certificate});

    app.settings.performSasl = true;
    app.getSharedPreferences("UserSettings", Context.MODE_PRIVATE).edit().putBoolean("performSasl", true).commit();
  }

  private static void show(Activity activity, int screen) throws Exception {
    StringBuilder out = new StringBuilder("== screen " + screen + ": " + activity.getClass().getName() + " ==\n");
    View root = activity.getWindow().getDecorView();
    dump(root, 0, out);
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    dir.mkdirs();
    File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
    try (OutputStream stream = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    out.append("screenshot: ").append(png.getAbsolutePath()).append('\n');
    System.out.print(out);
  }

  private static void dump(View v, int depth, StringBuilder out) {
    if (v.getVisibility() != View.VISIBLE) return;
    String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
    String id = v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f
        ? v.getResources().getResourceEntryName(v.getId()) : "";
    if (!text.isEmpty() || !id.isEmpty()) {
      out.append("  ".repeat(Math.min(depth, 20))).append(v.getClass().getSimpleName());
      if (!id.isEmpty()) out.append(" #").append(id);
      if (!text.isEmpty()) out.append(" \"").append(text).append('"');
      out.append('\n');
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
    }
  }

  /** Entry point for exec:exec / a plain java -cp run. */
  public static void main(String[] args) throws Exception {
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    }
    Result r = JUnitCore.runClasses(LaunchApp.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
