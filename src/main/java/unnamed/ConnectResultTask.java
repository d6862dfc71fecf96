/*
 * Runnable that delivers one ConnectionResult through an ApiManager. It looks up a
 * ClientConnection through the manager and stops if there is none. When the result passes N(), it
 * makes further manager calls; otherwise it hands the result to that connection.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

/** Processes a connection result on behalf of the manager.
 */
public final
class ConnectResultTask implements Runnable
{
  public final ApiManager manager;
  public final ConnectionResult connectionResult;
  /**
   * Construction throws NullPointerException for a null manager; the result is not checked here.
   */
  public ConnectResultTask( final ApiManager apiManager0,final ConnectionResult connectionResult0 )
  {
    connectionResult=connectionResult0;
    manager=Objects.requireNonNull( apiManager0 );
  }
  @Override
  public final
  void run()
  {
    final ApiManager client=manager;
    final ClientConnection clientConnection=(ClientConnection)client.f.c().get( client.g() );
    if ( clientConnection==null )
    {
      return;
    }
    else if ( connectionResult.N() )
    {
      client.h( true );
      if ( !client.f().o() )
      {
        try
        {
          // A SecurityException from this call is logged and passed to c(). A new ConnectionResult
          // with code 10 then goes to the connection, so the connection still receives an outcome.
          client.f().b( null,client.f().a() );
        }
        catch ( SecurityException e )
        {
          Log.e( "GoogleApiManager","Failed to get service from broker. ",e );
          client.f().c( "Failed to get service from broker." );
          clientConnection.t( new ConnectionResult( 10 ),null );
        }
      }
      else
      {
        client.e();
      }
    }
    else
    {
      // A result failing N() goes to the connection unchanged.
      clientConnection.t( connectionResult,null );
    }
  }
}
