/*
 * Checks the three password fields of a password screen and, if they pass, opens a confirm dialog
 * that holds a submit action with the old and new passwords.
 */
package unnamed;

import main.GameCanvas;

final class ChangePasswordAction implements Action
{
    private final PasswordScreen owner;

    ChangePasswordAction(PasswordScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        String oldPassword = PasswordScreen.getFields(owner)[0].getText().trim();
        String newPassword = PasswordScreen.getFields(owner)[1].getText().trim();
        String confirmPassword = PasswordScreen.getFields(owner)[2].getText().trim();
        // Fields are trimmed first. A new password shorter than 5 characters is rejected, so 4
        // fails and 5 passes. The checks run in order, so only the first failure is shown.
        if (newPassword.length() < 5)
        {
            GameCanvas.showMessage("Mật khẩu phải nhiều hơn 5 kí tự");
        }
        else if (!newPassword.equals(confirmPassword))
        {
            GameCanvas.showMessage("Mật khẩu nhập lại không khớp");
        }
        else
        {

            // Nothing is sent here. The submit action gets this action, whose owner screen
            // getOwner exposes, plus the trimmed passwords.
            GameCanvas.showConfirmDialog("Bạn chắc chắn muốn thay đổi mật khẩu ?. Một tin nhắn kết quả sẽ trả về cho bạn.", new SubmitPasswordAction(this, oldPassword, newPassword));
        }
    }

    static PasswordScreen getOwner(ChangePasswordAction action)
    {
        return action.owner;
    }
}
