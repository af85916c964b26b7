package unnamed;

import main.GameCanvas;

final class WaitAndRefreshAction2 implements Action
{
  WaitAndRefreshAction2(FarmScreen farm){}
  
  public final void run(){
    GameCanvas.showBlockingMessage("Xin ch\u1edd");
    PacketSender.getInstance().sendCancelAction();
  }
}
