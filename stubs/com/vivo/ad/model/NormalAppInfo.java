// Stand-in for the vivo ad SDK's app info with the app's and the appointment's packages.
package com.vivo.ad.model;

public class NormalAppInfo extends BaseAppInfo {
    public String appPackage;
    public String appointmentPackage;

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }
}
