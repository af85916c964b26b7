/*
 * Quest-complete dialog: setReward stores the quest message, gold, Dina, experience and optional
 * reward items and computes a centred box. paint draws that content, and update runs the close
 * button's action when a pointer release lands on it. setReward must be called before paint or
 * update, because both use the geometry it computes. setCallback must supply the button first,
 * since paint and update both read its label.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class QuestCompleteDialog extends MenuScreen
{
    private String message;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogX;
    private int dialogY;
    private int gold;
    private int dina;
    private int exp;
    private Vector rewards;

    public final void setCallback(MenuItem p_callback)
    {
        secondButton = p_callback;
    }

    public final void setReward(int p_questId, int p_gold, int p_dina, int p_exp, Vector p_rewards)
    {
        message = new StringBuffer().append("Nhiệm vụ ").append(p_questId).append(" hoàn thành").toString();
        gold = p_gold;
        dina = p_dina;
        exp = p_exp;
        // Base height is 120, plus 50 when there is at least one reward item to draw on an extra
        // row.
        dialogHeight = 120;
        rewards = p_rewards;

        if (rewards != null && rewards.size() > 0)
        {
            dialogHeight += 50;
        }

        dialogWidth = GameCanvas.threeQuartersWidth;
        // Subtraction binds tighter than >>, so the leftover space is halved to centre the box.
        // For example, a screen 240 wide with a dialog 180 wide gives x 30.
        dialogX = GameCanvas.screenWidth - dialogWidth >> 1;
        dialogY = GameCanvas.screenHeight - dialogHeight >> 1;
    }

    public final void paint(Graphics p_graphics)
    {
        ScrollPanel.drawLabelBox(p_graphics, null, dialogX, dialogY,
            dialogWidth, dialogHeight, 10216959, 3968448);

        int currentY = dialogY + 20;
        int centerX = dialogX + (dialogWidth >> 1);

        TextUtil.drawText(p_graphics, message, centerX, currentY, 3801118, 3);
        currentY += 15;
        TextUtil.drawText(p_graphics, "Bạn nhận được ", centerX, currentY, 16727621, 3);
        currentY += 20;

        int startX = dialogX + 10;
        String goldLabel = "Gold:";
        TextUtil.drawTextLeft(p_graphics, goldLabel, startX, currentY, 3801118, 4);
        // The gold value, the " Dina:" label and the Dina value are each placed by measuring the
        // text drawn to their left on this row.
        TextUtil.drawText(p_graphics, new StringBuffer().append(gold).append("").toString(),
            startX + TextUtil.font.stringWidth(goldLabel), currentY, 3801118, 4);

        String goldText = new StringBuffer().append("Gold:").append(gold).toString();
        TextUtil.drawTextLeft(p_graphics, " Dina:", startX + TextUtil.font.stringWidth(goldText),
            currentY, 3801118, 4);

        // Rebuilds the row text up to and including " Dina:", so the Dina value starts right after
        // that label.
        String dinaText = new StringBuffer().append("Gold:").append(gold)
            .append(" ").append("Dina").append(":").toString();
        TextUtil.drawText(p_graphics, new StringBuffer().append("").append(dina).toString(),
            startX + TextUtil.font.stringWidth(dinaText), currentY, 3801118, 4);

        currentY += 15;
        TextUtil.drawTextLeft(p_graphics, "Kinh nghiệm:", startX, currentY, 3801118, 4);
        TextUtil.drawText(p_graphics, new StringBuffer().append(exp).append("").toString(),
            startX + TextUtil.font.stringWidth("Kinh nghiệm:"), currentY, 3801118, 4);

        int btnX = dialogX + 15;
        currentY += 30;

        if (rewards != null)
        {
            int rewardCount = rewards.size();

            // Reward items go left to right on one row: the icon, a 15 px step, the quantity text,
            // then a 20 px gap before the next item.
            for (int i = 0; i < rewardCount; i++)
            {
                ItemInfoPopup item = (ItemInfoPopup)rewards.elementAt(i);
                item.paintContent(p_graphics, btnX, currentY);
                btnX += 15;
                String quantityText = new StringBuffer().append(" ").append(item.quantity).toString();
                TextUtil.drawText(p_graphics, quantityText, btnX, currentY, 3801118, 4);
                btnX += TextUtil.font.stringWidth(quantityText) + 20;
            }
        }

        // The close label is drawn 20 above the bottom edge at the screen's horizontal centre, the
        // same place update hit-tests.
        int closeBtnY = dialogY + dialogHeight - 20;
        TextUtil.drawText(p_graphics, secondButton.label, GameCanvas.halfWidth, closeBtnY, 3801118, 1);
    }

    public final void update()
    {
        if (GameCanvas.releaseFlag)
        {
            // The hit box is the label width plus 17, centred on halfWidth and 20 high from the
            // label's y.
            int btnW = TextUtil.wrapper.stringWidth(secondButton.label) + 17;
            int btnY = dialogY + dialogHeight - 20;

            if (secondButton != null && GameCanvas.isPointerInRect(
                GameCanvas.halfWidth - (btnW / 2), btnY, btnW, 20))
            {
                secondButton.action.run();
            }
        }

        // The superclass update runs after the button check on every call.
        super.update();
    }
}
