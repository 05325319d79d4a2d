// Stand-in for the PayUmoney SDK (com.payumoney.core.PayUmoneyConfig).
package com.payumoney.core;

/**
 * The texts of the payment screens; kept as given.
 */
public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;

    private String doneButtonText;
    private String payUmoneyActivityTitle;

    private PayUmoneyConfig() {
    }

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }

    public void setDoneButtonText(String text) {
        this.doneButtonText = text;
    }

    public void setPayUmoneyActivityTitle(String title) {
        this.payUmoneyActivityTitle = title;
    }
}
