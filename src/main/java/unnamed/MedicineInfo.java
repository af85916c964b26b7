/*
 * Tooltip for a medicine item: clearLines rebuilds its text lines from the inherited id, text,
 * price and counts fields and then sizes the box to fit them. Items with id 3 or lower get a
 * "Thuốc trị" prefix on their name.
 */
package unnamed;

public final class MedicineInfo extends Tooltip
{
    public String description;
    public String name;

    public MedicineInfo()
    {
        info = new SpriteFrame();
    }

    public final void clearLines()
    {
        super.clearLines();
        // id, text and price come from the superclass state, and price is shown as the experience
        // value.
        int medicineId = id;
        String itemName = text;
        int value = price;
        name = text;

        if (medicineId <= 3)
        {
            lines.addElement(new StringBuffer().append("Thuốc trị ").append(itemName).toString());
        }
        else
        {
            lines.addElement(itemName);
        }

        String costText = "";

        // Gold and Dina parts are added only when their count is positive, so with both zero the
        // cost line is empty. For example, counts {0, 40} gives " Dina 40" with a leading space.
        if (counts[0] > 0)
        {
            costText = new StringBuffer().append(costText).append("Gold ")
                .append(counts[0]).toString();
        }

        if (counts[1] > 0)
        {
            costText = new StringBuffer().append(costText).append(" Dina ")
                .append(counts[1]).toString();
        }

        lines.addElement(costText);

        String expText = new StringBuffer().append("Kinh nghiệm ").append(value).toString();
        lines.addElement(expText);

        // The description is wrapped at 150, and totalLines ends equal to the number of wrapped
        // pieces.
        String[] wrappedDesc = TextUtil.wrapper.wrap(description, 150);
        int totalLines = 0;

        for (totalLines = 0; totalLines < wrappedDesc.length; totalLines++)
        {
            lines.addElement(wrappedDesc[totalLines]);
        }

        int maxWidth = -999;
        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++)
        {
            String line = (String)lines.elementAt(i);
            int textWidth;

            if ((textWidth = TextUtil.font.stringWidth(line)) > maxWidth)
            {
                maxWidth = textWidth;
            }
        }

        // Width is the widest line plus 20. Height adds 15 per description line to a base of 55,
        // so 2 wrapped lines give 85.
        width = maxWidth + 20;
        height = 55 + totalLines * 15;
    }
}
