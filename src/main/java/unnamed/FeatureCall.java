/*
 * Abstract base for a call that holds a ListenerHolder, a Feature array, an optional flag and a
 * feature version. Subclasses implement execute, which receives the API object and a ResultSink to
 * complete.
 */
package unnamed;

import com.google.android.gms.common.Feature;

/** A call bound to a listener holder and a set of features.
 */
public abstract
class FeatureCall<A extends com.google.android.gms.common.api.a.b,L>
{
  public final Feature[] features;
  public final boolean optional;
  public final int featureVersion;
  public final ListenerHolder listenerHolder;
  public FeatureCall( final ListenerHolder<L> listenerHolder0,final Feature[ ] fFeatures,final boolean optional0,final int fFeatureVersion )
  {
    this.listenerHolder=listenerHolder0;
    features=fFeatures;
    optional=optional0;
    this.featureVersion=fFeatureVersion;
  }
  public
  void clearListener()
  {
    listenerHolder.a();
  }
  public
  ListenerHolder.a<L> getListenerKey()
  {
    return this.listenerHolder.b();
  }
  public
  Feature[] getFeatures()
  {
    // Returns the stored array itself rather than a copy, so a caller's writes change this call's
    // features.
    return this.features;
  }
  public final
  boolean isOptional()
  {
    return this.optional;
  }
  public final
  int getFeatureVersion()
  {
    return this.featureVersion;
  }
  public abstract
  void execute( A api,ResultSink<Void> taskCompletionSource );
}
