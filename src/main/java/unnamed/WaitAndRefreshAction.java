package unnamed;

import main.GameCanvas;

final class WaitAndRefreshAction implements Action
{
  WaitAndRefreshAction(FarmScreen farm){}
  
  public final void run(){
    GameCanvas.showBlockingMessage("Xin ch\u1edd");
    PacketSender.getInstance().sendHeartbeat();
  }
}
