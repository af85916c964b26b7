package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemSlotButton extends MenuItem
{

    ItemSlotButton(FarmScreen main, String s, Action action1)
    {
        super(s, action1);
    }

    public final void paint(Graphics g, int i, int j)
    {
        
            ScrollPanel.drawIcon(g, i-15, j-14);
        
		 Assets.instance.boxSprite.draw(23,i-10,j-10,0,g);
        
    }
}
