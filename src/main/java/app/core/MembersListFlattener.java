/*
 * Flattens one member list into a Flowable of its members in list order, so ContactsMapper can
 * resolve each member separately; an empty list yields an empty Flowable.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

final class MembersListFlattener<T, R>
  implements Function
{
  public static final MembersListFlattener INSTANCE = new MembersListFlattener<>();
  
  @Override
  public final Object apply(Object value)
  {
    List paramList = (List)value;
    NullChecks.checkNotNullParameter(paramList, "members");
    return Flowable.fromIterable((Iterable)paramList);
  }
}
