/*
 * Shows a blocking wait message, then sends a heartbeat packet; the farm argument is not kept.
 */
package unnamed;

import main.GameCanvas;

final class RequestSpinAction implements Action
{
  RequestSpinAction(FarmScreen farm){}
  
  public final void run(){
    GameCanvas.showBlockingMessage("Xin ch\u1edd");
    PacketSender.getInstance().sendHeartbeat();
  }
}
