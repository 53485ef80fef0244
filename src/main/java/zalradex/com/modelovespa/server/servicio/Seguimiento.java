/*
 * Carries one Seguimiento entry: a country and province, a set of totals at overall, country and
 * province level, and a flag URL. Unlike its neighbouring classes, it does not extend ObjectDTO
 * and calls no activate, so its getters and setters only read and write fields. Every count is
 * held as a String, so callers must convert it before doing arithmetic. As text, "12" sorts after
 * "100". Only the no-argument constructor exists, so every field starts null.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

public class Seguimiento implements Serializable{

    /**
     * SeguimientoPK holds a field with the same name and type.
     */
    private String idSeguimiento;
    private String country;
    private String province;
    /**
     * Totals come in three scopes: plain (total, totalRetirados, totalTestsReports), ByCountry and
     * ByProvince. Each has its own setter, so no relation between scopes is enforced; a province
     * total may exceed its country total.
     */
    private String totalByCountry;
    private String total;
    private String totalRetirados;
    private String totalRetiradosByCountry;
    private String totalTestsReports;
    private String totalTestsReportsByCountry;
    private String totalByProvince;
    private String totalRetiradosByProvince;
    private String totalTestsReportsByProvince;
    /**
     * Stored exactly as given; no URL syntax is checked.
     */
    private String urlFlag;

    public Seguimiento() {
    }

    public String getIdSeguimiento() {
        return idSeguimiento;
    }

    public void setIdSeguimiento(String idSeguimiento) {
        this.idSeguimiento = idSeguimiento;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTotalByCountry() {
        return totalByCountry;
    }

    public void setTotalByCountry(String totalByCountry) {
        this.totalByCountry = totalByCountry;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalRetirados() {
        return totalRetirados;
    }

    public void setTotalRetirados(String totalRetirados) {
        this.totalRetirados = totalRetirados;
    }

    public String getTotalRetiradosByCountry() {
        return totalRetiradosByCountry;
    }

    public void setTotalRetiradosByCountry(String totalRetiradosByCountry) {
        this.totalRetiradosByCountry = totalRetiradosByCountry;
    }

    public String getTotalTestsReports() {
        return totalTestsReports;
    }

    public void setTotalTestsReports(String totalTestsReports) {
        this.totalTestsReports = totalTestsReports;
    }

    public String getTotalTestsReportsByCountry() {
        return totalTestsReportsByCountry;
    }

    public void setTotalTestsReportsByCountry(String totalTestsReportsByCountry) {
        this.totalTestsReportsByCountry = totalTestsReportsByCountry;
    }

    public String getTotalByProvince() {
        return totalByProvince;
    }

    public void setTotalByProvince(String totalByProvince) {
        this.totalByProvince = totalByProvince;
    }

    public String getTotalRetiradosByProvince() {
        return totalRetiradosByProvince;
    }

    public void setTotalRetiradosByProvince(String totalRetiradosByProvince) {
        this.totalRetiradosByProvince = totalRetiradosByProvince;
    }

    public String getTotalTestsReportsByProvince() {
        return totalTestsReportsByProvince;
    }

    public void setTotalTestsReportsByProvince(String totalTestsReportsByProvince) {
        this.totalTestsReportsByProvince = totalTestsReportsByProvince;
    }

    public String getUrlFlag() {
        return urlFlag;
    }

    public void setUrlFlag(String urlFlag) {
        this.urlFlag = urlFlag;
    }
}
