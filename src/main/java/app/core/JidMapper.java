/*
 * Maps a wallet to the key form of its bare jid, so that ContributeDialogConsumer in
 * showContributeDialog receives that key. A jid that JidParser cannot parse ends the chain with an
 * error.
 */
package app.core;
import org.jxmpp.jid.BareJid;
import io.reactivex.functions.Function;

final class JidMapper<T, R>
  implements Function<T, R>
{
  public static final JidMapper INSTANCE = new JidMapper<>();
  
  @Override
  public final Object apply(Object value) throws JidFormatException
  {
    GroupWallet paramGroupWallet = (GroupWallet)value;
    NullChecks.checkNotNullParameter(paramGroupWallet, "t");
    BareJid localBareJid = JidParser.bareFrom(paramGroupWallet.jid);
    NullChecks.checkNotNullExpressionValue(localBareJid, "JidCreate.bareFrom(t.jid)");
    return localBareJid.asKey();
  }
}
