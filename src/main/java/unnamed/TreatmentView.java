package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Pet card whose popup adds the disease text and level below the card background.
 */
final class TreatmentView extends PetCard
{
    private final MedicineInfo disease;
    private final int level;

    /**
     * The owner is not kept; n is passed on to PetCard.
     */
    TreatmentView(final SickPetMenuAction owner, final int n, final MedicineInfo disease, final int level) {
        super(n);
        this.disease = disease;
        this.level = level;
    }
    
    public final void paintPopup(final Graphics graphics, final int n, final int n2) {
        this.drawBackground(graphics, n, n2);
        // Lines sit 35 and 50 pixels below the popup's top edge, 3 pixels in from the left.
        TextUtil.drawAnchoredString(graphics, "Bệnh: " + this.disease.text, n + 3, n2 + 35, 3801118, 6);
        TextUtil.drawAnchoredString(graphics, "Thuốc trị: " + this.level, n + 3, n2 + 50, 3801118, 6);
    }
}
