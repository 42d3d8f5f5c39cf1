/*
 * Alert button that runs onClick when pressed in a dialog.
 */
package pl.renteria.cerber.android.api.response.handler;

public abstract class ActionAlertButton extends AlertButton {

    public ActionAlertButton(String text) {
        super(text);
    }

    public abstract void onClick();
}
