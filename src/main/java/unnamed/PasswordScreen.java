/*
 * Modal change-password panel painted over whatever scene was current when it was shown; that
 * scene keeps updating and painting underneath. It lays out three labelled input fields and moves
 * focus between them by tap or by keys. The focused field receives key presses and supplies the
 * right soft key, while the left and middle soft keys hold the close and change-password actions.
 * A single shared instance is reused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class PasswordScreen extends BaseScreen
{
    private ListEntry[] fields;
    private int valueX;
    private String[] labels;
    private BaseScreen backgroundScreen;
    private MenuItem changePasswordButton;
    private MenuItem closeButton;
    private static PasswordScreen instance;
    private int focusedIndex;
    private int fieldWidth;
    
    public static PasswordScreen getInstance() {
        if (PasswordScreen.instance == null) {
            PasswordScreen.instance = new PasswordScreen();
        }
        // The instance is created on first use, and every call resets each field's text to empty,
        // so fetching the screen again wipes anything typed before.
        final ListEntry[] fields = PasswordScreen.instance.fields;
        for (int length = fields.length, i = 0; i < length; ++i) {
            fields[i].setText("");
        }
        return PasswordScreen.instance;
    }
    
    @Override
    public final void onShow() {
        // The scene captured here is used by onUpdate, paint and onExit, so the screen must be
        // shown before it is updated, painted or exited.
        this.backgroundScreen = GameCanvas.currentScene;
        this.softKeyRight = this.fields[0].menuItem;
        this.softKeyLeft = this.closeButton;
        this.softKeyMiddle = this.changePasswordButton;
        super.onShow();
    }
    
    public PasswordScreen() {
        super();
        this.labels = new String[] { "MK cũ", "MK mới", "Nhập lại" };
        this.focusedIndex = 0;
        // In this screen x and y hold the panel's width and height, while width and height hold
        // its left and top offsets; paint passes them to setClip and fillRoundedBox in that order.
        this.x = GameCanvas.threeQuartersWidth;
        width = (GameCanvas.screenWidth - this.x) / 2;
        // Panel height covers four rows plus 40 pixels of padding, and the top offset centres it:
        // with lineHeight 14 the panel is 4 * 16 + 40 = 104 high, so on a 320-pixel screen it
        // starts at (320 - 104) / 2 = 108.
        y = 4 * (PasswordScreen.lineHeight + 2) + 10 + 30;
        height = (GameCanvas.screenHeight - y) / 2;
        this.fieldWidth = this.x - 100;
        this.valueX = width + 70;
        // The first field sits 15 pixels plus half a row below the panel top, and each later field
        // sits lineHeight + 4 lower; the fields slide to valueX, 70 pixels into the panel, clear
        // of the labels.
        int fieldY = height + 15 + (PasswordScreen.lineHeight + 2) / 2;
        this.fields = new ListEntry[3];
        for (int i = 0; i < 3; ++i) {
            (this.fields[i] = new ListEntry()).y = fieldY;
            this.fields[i].width = this.fieldWidth;
            this.fields[i].height = PasswordScreen.lineHeight + 2;
            this.fields[i].setMode(2);
            this.fields[i].focused = false;
            fieldY += PasswordScreen.lineHeight + 4;
        }
        this.fields[0].focused = true;
        this.changePasswordButton = new MenuItem("Đổi mật khẩu", new ChangePasswordAction(this));
        this.closeButton = new MenuItem("Đóng", new ClosePasswordAction(this));
        new MenuItem("Chọn", new ShowGenderMenuAction(this));
    }
    
    @Override
    public final void onExit() {
        this.softKeyMiddle = null;
        this.softKeyRight = null;
        this.softKeyLeft = null;
        GameCanvas.scrollState.stop();
        this.backgroundScreen.onShow();
    }
    
    @Override
    public final void onUpdate() {
        this.backgroundScreen.onUpdate();
        for (int i = 0; i < 3; ++i) {
            final ListEntry listEntry = this.fields[i];
            // slide the field halfway towards its target column each frame
            if (listEntry.x != this.valueX) {
                // With the field at 0 and valueX 100 it moves by (100 + 1) >> 1 = 50, then 25,
                // then 13, and so on; at a gap of 1 the step is 1, so it lands exactly on the
                // column.
                listEntry.x += this.valueX - listEntry.x + 1 >> 1;
            }
            listEntry.update();
        }
    }
    
    @Override
    public final void update() {
        boolean tapped = false;
        if (GameCanvas.releaseFlag) {
            // A pointer release focuses the first field whose rectangle contains the pointer and
            // hands that field's menu item to the right soft key.
            for (int length = this.fields.length, i = 0; i < length; ++i) {
                final ListEntry listEntry = this.fields[i];
                if (GameCanvas.isPointerInRect(listEntry.x, listEntry.y, listEntry.width, listEntry.height)) {
                    this.focusedIndex = i;
                    listEntry.focused = true;
                    this.softKeyRight = listEntry.menuItem;
                    tapped = true;
                    break;
                }
            }
        }
        if (GameCanvas.pressedKeys[2]) {
            // Key 2 steps focus back and key 8 steps it forward, each wrapping: from index 0, key
            // 2 gives -1, which becomes 2.
            --this.focusedIndex;
            if (this.focusedIndex < 0) {
                this.focusedIndex = this.fields.length - 1;
            }
        }
        else if (GameCanvas.pressedKeys[8]) {
            ++this.focusedIndex;
            if (this.focusedIndex >= this.fields.length) {
                this.focusedIndex = 0;
            }
        }
        if (GameCanvas.pressedKeys[2] || GameCanvas.pressedKeys[8] || tapped) {
            // After any focus move the pressed keys are cleared so the same press isn't handled
            // again, and the loop leaves exactly one field focused, the one at focusedIndex.
            GameCanvas.clearPressedKeys();
            for (int length2 = this.fields.length, j = 0; j < length2; ++j) {
                final ListEntry listEntry2 = this.fields[j];
                if (this.focusedIndex == j) {
                    listEntry2.focused = true;
                    this.softKeyRight = listEntry2.menuItem;
                }
                listEntry2.focused = (this.focusedIndex == j);
            }
        }
        super.update();
    }
    
    @Override
    public final void onKeyPressed(final int keyCode) {
        for (int length = this.fields.length, i = 0; i < length; ++i) {
            if (this.fields[i].focused) {
                this.fields[i].handleKey(keyCode);
            }
        }
        super.onKeyPressed(keyCode);
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        // The captured scene is painted first so the panel sits on top of it. The translation is
        // then reset so the panel's offsets are absolute screen coordinates.
        this.backgroundScreen.paint(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(this.width, this.height, this.x, this.y);
        ScrollPanel.fillRoundedBox(graphics, this.width, this.height, this.x, this.y, 3968448);
        TextUtil.drawString(graphics, "Đổi mật khẩu", this.width + this.x / 2, this.height + 5, 16777215, 1);
        for (int length = this.labels.length, i = 0; i < length; ++i) {
            TextUtil.drawAnchoredString(graphics, this.labels[i], this.width + 10, this.fields[i].y + 4, 3801118, 4);
        }
        for (int length2 = this.fields.length, j = 0; j < length2; ++j) {
            this.fields[j].paint(graphics);
        }
        super.paint(graphics);
    }
    
    @Override
    public final void paintTicker(final Graphics graphics) {
    }
    
    static ListEntry[] getFields(final PasswordScreen passwordScreen) {
        return passwordScreen.fields;
    }
}
