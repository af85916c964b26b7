/*
 * Shows a blocking wait message, then sends a cancel-action request; the farm argument is not
 * kept.
 */
package unnamed;

import main.GameCanvas;

final class RequestQuestAction implements Action
{
  RequestQuestAction(FarmScreen farm){}
  
  public final void run(){
    GameCanvas.showBlockingMessage("Xin ch\u1edd");
    PacketSender.getInstance().sendCancelAction();
  }
}
