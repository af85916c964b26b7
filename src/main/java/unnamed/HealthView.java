package unnamed;

import javax.microedition.lcdui.Graphics;

final class HealthView extends PetCard
{
    private final MedicineInfo disease;

    HealthView(final SickPetMenuAction owner, final int n, final MedicineInfo disease) {
        super(n);
        this.disease = disease;
    }
    
    /**
     * Background first, then disease name and a no-medicine notice below; disease must not be
     * null.
     */
    public final void paintPopup(final Graphics graphics, final int n, final int n2) {
        this.drawBackground(graphics, n, n2);
        TextUtil.drawAnchoredString(graphics, "Bệnh: " + this.disease.text, n + 3, n2 + 35, 3801118, 6);
        TextUtil.drawAnchoredString(graphics, "Bạn chưa có thuốc trị", n + 3, n2 + 50, 3801118, 6);
    }
}
