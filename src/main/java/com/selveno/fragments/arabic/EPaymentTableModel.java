/*
 * Holds four string values for one table row. They are set through the constructor or the setters
 * and returned unchanged by the getters, with no validation.
 */
package com.selveno.fragments.arabic;

public class EPaymentTableModel {
    String str_civil_idnum,str_idnv_namar, str_indv_filenum, str_success;

    public EPaymentTableModel() {

    }

    /**
     * The parameters follow the field declaration order, so the arguments map one to one onto the
     * fields in sequence. The no-argument constructor leaves all four null.
     */
    public EPaymentTableModel(String str_civil_idnum,String str_idnv_namar, String str_indv_filenum, String str_success) {
        this.str_civil_idnum = str_civil_idnum;
        this.str_idnv_namar = str_idnv_namar;
        this.str_indv_filenum = str_indv_filenum;
        this.str_success = str_success;

    }

    public String getStr_civil_idnum() {
        return str_civil_idnum;
    }

    public void setStr_civil_idnum(String str_civil_idnum) {
        this.str_civil_idnum = str_civil_idnum;
    }

    public String getStr_idnv_namar() {
        return str_idnv_namar;
    }

    public void setStr_idnv_namar(String str_idnv_namar) {
        this.str_idnv_namar = str_idnv_namar;
    }

    public String getStr_indv_filenum() {
        return str_indv_filenum;
    }

    public void setStr_indv_filenum(String str_indv_filenum) {
        this.str_indv_filenum = str_indv_filenum;
    }

    public String getStr_success() {
        return str_success;
    }

    /**
     * Like the other setters, this accepts any string, including null.
     */
    public void setStr_success(String str_success) {
        this.str_success = str_success;
    }
}
