/*
 * Maps each contact record from ContactsMapper's per-member lookup to an Avatar built from it,
 * through one shared stateless instance.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.Avatar;

final class AvatarMapper<T, R>
  implements Function<T, R>
{
  public static final AvatarMapper INSTANCE = new AvatarMapper<>();
  
  @Override
  public final Object apply(Object value)
  {
    MessageRecord paramMessageRecord = (MessageRecord)value;
    NullChecks.checkNotNullParameter(paramMessageRecord, "c");
    return Avatar.fromContact(paramMessageRecord);
  }
}
