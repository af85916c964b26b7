/*
 * Opens the socket connection on a background thread, retrying up to 15 times. On success it opens
 * the data streams, marks the client connected, starts the packet-queue thread and a ReadThread,
 * stamps lastActivity and sends a first packet built from byte -27. If every attempt fails, the
 * client is disconnected and the listener, if present, is told.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask
  implements Runnable
{
  private final String url;
  private final SocketClient client;
  
  ConnectTask(SocketClient client, String url)
  {
    this.client = client;
    this.url = url;
  }
  
  public final void run()
  {
    // up to 15 attempts, 2 seconds apart
    for (int retries = 0; (retries < 15) && (!this.client.connected); retries++) {
      try
      {
		SocketClient.setConnection(client, (SocketConnection)Connector.open(this.url));
        SocketClient.setOutputStream(client, SocketClient.getConnection(client).openDataOutputStream());
        this.client.inputStream = SocketClient.getConnection(client).openDataInputStream();
        // Once connected is set, the loop condition stops any further attempts after this pass.
        this.client.connected = true;
        new Thread( SocketClient.getPacketQueue(client) ).start();
        this.client.readThread = new Thread(new ReadThread(this.client));
        this.client.readThread.start();
        this.client.lastActivity = System.currentTimeMillis();
        SocketClient.writePacketOf( client, new Packet((byte)-27) );
      }
      catch (Exception e)
      {
        e.printStackTrace();
        System.out.println("Retry connection " + retries);
        try
        {
          Thread.sleep(2000L);
        }
        catch (InterruptedException ie)
        {
          ie.printStackTrace();
        }
      }
    }
    // Failure is reported only when a listener is set; without one the task just ends.
    if ((!this.client.connected) && (this.client.listener != null))
    {
      this.client.disconnect();
      this.client.listener.onConnectFailed();
    }
  }
}
