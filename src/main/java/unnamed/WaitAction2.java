package unnamed;

import main.GameCanvas;

final class WaitAction2 implements Action
{
  WaitAction2(FarmScreen farm){}
  
  public final void run(){
    GameCanvas.showBlockingMessage("Xin ch\u1edd");
    PacketSender.getInstance().sendHeartbeat();
  }
}
