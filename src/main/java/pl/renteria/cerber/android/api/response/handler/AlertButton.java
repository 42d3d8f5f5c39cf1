/*
 * Button label only; in a dialog, pressing it just closes the dialog.
 */
package pl.renteria.cerber.android.api.response.handler;

public class AlertButton {
    public String getText() {
        return this.text;
    }

    private String text;

    public AlertButton(String text) {
        this.text = text;
    }
}
