/*
 * Plain serializable container for tracking totals at three levels, world, country and province,
 * together with a record id, country and province names and a flag image URL. Every value, counts
 * included, is a String and is stored exactly as given, so ordering or summing totals needs a
 * numeric parse first. Instances are built either empty and filled through the setters, or all at
 * once through the thirteen-argument constructor.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * <p>Esta clase recoge los totales individuales de los países y provincias que tienen la plaga
 * de la velutina. </p>
 * */
public class Seguimiento implements Serializable {
    private String idSeguimiento;
    private String country;
    /**
     * Country-level total, one of three parallel counts (plain, retirados, tests reports) kept at
     * world, country and province level.
     */
    private String totalByCountry;
    private String total;           // Total by WORLD
    private String totalRetirados;  // Total retirados by WORLD
    private String totalRetiradosByCountry;
    /**
     * Being text, totals compare lexically: "10" sorts before "9" unless parsed as numbers first.
     */
    private String totalTestsReports;
    private String totalTestsReportsByCountry;
    // By Provinces (If exists)
    private String totalByProvince;
    private String totalRetiradosByProvince;
    private String totalTestsReportsByProvince;
    /**
     * Stays null for a record built by the no-argument constructor unless setProvince is called.
     */
    private String province;
    private String urlFlag;

    /**
     * Leaves all thirteen fields null; the setters fill them one at a time.
     */
    public Seguimiento() {
    }

    /**
     * Argument order differs from field declaration order: province comes third, right after
     * country and before the totals. With all thirteen of type String, a misplaced argument
     * compiles and lands in the wrong field.
     */
    public Seguimiento(String idSeguimiento, String country, String province, String totalByCountry, String total, String totalRetirados, String totalRetiradosByCountry, String totalTestsReports, String totalTestsReportsByCountry, String totalByProvince, String totalRetiradosByProvince, String totalTestsReportsByProvince, String urlFlag) {
        this.idSeguimiento = idSeguimiento;
        this.country = country;
        this.province = province;
        this.totalByCountry = totalByCountry;
        this.total = total;
        this.totalRetirados = totalRetirados;
        this.totalRetiradosByCountry = totalRetiradosByCountry;
        this.totalTestsReports = totalTestsReports;
        this.totalTestsReportsByCountry = totalTestsReportsByCountry;
        this.totalByProvince = totalByProvince;
        this.totalRetiradosByProvince = totalRetiradosByProvince;
        this.totalTestsReportsByProvince = totalTestsReportsByProvince;
        this.urlFlag = urlFlag;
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

    public String getTotalByCountry() {
        return totalByCountry;
    }

    public void setTotalByCountry(String totalByCountry) {
        this.totalByCountry = totalByCountry;
    }

    public String getTotal() {
        return total;
    }

    /**
     * No check ties total to totalByCountry or totalByProvince; each is set on its own.
     */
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUrlFlag() {
        return urlFlag;
    }

    /**
     * Stored as given; nothing here checks that the text is a well-formed URL.
     */
    public void setUrlFlag(String urlFlag) {
        this.urlFlag = urlFlag;
    }
}
