/*
 * Holds one record of payment data as plain strings, together with a selection flag. Values are
 * filled either all at once through the long constructor or one by one through the setters. The
 * getters return them unchanged, and nothing is parsed, validated or computed. The isChecked flag
 * is a mutable boolean kept alongside the data.
 */
package com.selveno.fragments.arabic;

public class EPaymentModel {

    /**
     * Amounts, dates and counts are all stored as strings, so any arithmetic or date handling must
     * parse them first. Each is null until it is assigned.
     */
    String str_civilid, str_customername, str_filenumber, str_last_paydate, str_last_receiptnumber, str_clienttype, str_remain_bal_no, str_remain_bal_no2,
            str_late_inst_no, str_late_amount, str_late_bal_no, str_inst_val, str_baloon_balance, str_balance, str_costprice, str_legal_status,
            str_tran_num, str_saleprice, str_paidamount, str_remaininginstallment, str_last_payamount, str_remaininginstallment01;
    /**
     * Defaults to false when the no-argument constructor is used.
     */
    boolean isChecked;

    /**
     * Leaves every string null and isChecked false, ready to be filled through the setters.
     */
    public EPaymentModel() {

    }

    /**
     * The parameter order differs from the field declaration order. For example, the first
     * argument becomes str_remaininginstallment, the fifth str_civilid and the twenty-second
     * str_customername, with isChecked last. All but the last parameter are strings, so swapped
     * arguments still compile, and callers must match this order exactly.
     */
    public EPaymentModel(String strRemaininginstallment, String strFilenumber, String strSaleprice, String strCostprice, String strCivilid, String strLast_paydate,
                         String strRemaininginstallment01, String strLate_bal_no, String strTran_num, String strLast_receiptnumber,
                         String strLate_amount, String strBalance, String strPaidamount, String strLast_payamount, String strClienttype,
                         String strLegal_status, String strLate_inst_no, String strBaloon_balance, String strRemain_bal_no,
                         String strRemain_bal_no2, String strInst_val, String strCustomername, boolean isChecked) {

        this.str_remaininginstallment = strRemaininginstallment;
        this.str_filenumber = strFilenumber;
        this.str_saleprice = strSaleprice;
        this.str_costprice = strCostprice;
        this.str_civilid = strCivilid;
        this.str_last_paydate = strLast_paydate;
        this.str_remaininginstallment01 = strRemaininginstallment01;
        this.str_late_bal_no = strLate_bal_no;
        this.str_tran_num = strTran_num;
        this.str_last_receiptnumber = strLast_receiptnumber;
        this.str_late_amount = strLate_amount;
        this.str_balance = strBalance;
        this.str_paidamount = strPaidamount;
        this.str_last_payamount = strLast_payamount;
        this.str_clienttype = strClienttype;
        this.str_legal_status = strLegal_status;
        this.str_late_inst_no = strLate_inst_no;
        this.str_baloon_balance = strBaloon_balance;
        this.str_remain_bal_no = strRemain_bal_no;
        this.str_remain_bal_no2 = strRemain_bal_no2;
        this.str_inst_val = strInst_val;
        this.str_customername = strCustomername;
        this.isChecked = isChecked;

    }

    /**
     * Returns the stored reference unchanged, or null if neither the constructor nor the setter
     * supplied a value.
     */
    public String getStr_remaininginstallment() {
        return str_remaininginstallment;
    }

    /**
     * Setters overwrite the field without checks, so null and empty strings are accepted.
     */
    public void setStr_remaininginstallment(String str_remaininginstallment) {
        this.str_remaininginstallment = str_remaininginstallment;
    }

    public String getStr_filenumber() {
        return str_filenumber;
    }

    public void setStr_filenumber(String str_filenumber) {
        this.str_filenumber = str_filenumber;
    }

    public String getStr_saleprice() {
        return str_saleprice;
    }

    public void setStr_saleprice(String str_saleprice) {
        this.str_saleprice = str_saleprice;
    }

    public String getStr_costprice() {
        return str_costprice;
    }

    public void setStr_costprice(String str_costprice) {
        this.str_costprice = str_costprice;
    }

    public String getStr_civilid() {
        return str_civilid;
    }

    public void setStr_civilid(String str_civilid) {
        this.str_civilid = str_civilid;
    }

    public String getStr_last_paydate() {
        return str_last_paydate;
    }

    public void setStr_last_paydate(String str_last_paydate) {
        this.str_last_paydate = str_last_paydate;
    }

    /**
     * str_remaininginstallment01 is a separate field from str_remaininginstallment, and setting
     * one leaves the other unchanged.
     */
    public String getStr_remaininginstallment01() {
        return str_remaininginstallment01;
    }

    public void setStr_remaininginstallment01(String str_remaininginstallment01) {
        this.str_remaininginstallment01 = str_remaininginstallment01;
    }

    public String getStr_late_bal_no() {
        return str_late_bal_no;
    }

    public void setStr_late_bal_no(String str_late_bal_no) {
        this.str_late_bal_no = str_late_bal_no;
    }

    public String getStr_tran_num() {
        return str_tran_num;
    }

    public void setStr_tran_num(String str_tran_num) {
        this.str_tran_num = str_tran_num;
    }

    public String getStr_last_receiptnumber() {
        return str_last_receiptnumber;
    }

    public void setStr_last_receiptnumber(String str_last_receiptnumber) {
        this.str_last_receiptnumber = str_last_receiptnumber;
    }

    public String getStr_late_amount() {
        return str_late_amount;
    }

    public void setStr_late_amount(String str_late_amount) {
        this.str_late_amount = str_late_amount;
    }

    public String getStr_balance() {
        return str_balance;
    }

    public void setStr_balance(String str_balance) {
        this.str_balance = str_balance;
    }

    public String getStr_paidamount() {
        return str_paidamount;
    }

    public void setStr_paidamount(String str_paidamount) {
        this.str_paidamount = str_paidamount;
    }

    public String getStr_last_payamount() {
        return str_last_payamount;
    }

    public void setStr_last_payamount(String str_last_payamount) {
        this.str_last_payamount = str_last_payamount;
    }

    public String getStr_clienttype() {
        return str_clienttype;
    }

    public void setStr_clienttype(String str_clienttype) {
        this.str_clienttype = str_clienttype;
    }

    public String getStr_legal_status() {
        return str_legal_status;
    }

    public void setStr_legal_status(String str_legal_status) {
        this.str_legal_status = str_legal_status;
    }

    public String getStr_late_inst_no() {
        return str_late_inst_no;
    }

    public void setStr_late_inst_no(String str_late_inst_no) {
        this.str_late_inst_no = str_late_inst_no;
    }

    public String getStr_baloon_balance() {
        return str_baloon_balance;
    }

    public void setStr_baloon_balance(String str_baloon_balance) {
        this.str_baloon_balance = str_baloon_balance;
    }

    public String getStr_remain_bal_no() {
        return str_remain_bal_no;
    }

    public void setStr_remain_bal_no(String str_remain_bal_no) {
        this.str_remain_bal_no = str_remain_bal_no;
    }

    /**
     * str_remain_bal_no2 is independent of str_remain_bal_no, and each has its own constructor
     * parameter and accessors.
     */
    public String getStr_remain_bal_no2() {
        return str_remain_bal_no2;
    }

    public void setStr_remain_bal_no2(String str_remain_bal_no2) {
        this.str_remain_bal_no2 = str_remain_bal_no2;
    }

    public String getStr_inst_val() {
        return str_inst_val;
    }

    public void setStr_inst_val(String str_inst_val) {
        this.str_inst_val = str_inst_val;
    }

    public String getStr_customername() {
        return str_customername;
    }

    public void setStr_customername(String str_customername) {
        this.str_customername = str_customername;
    }

    /**
     * The boolean accessors use the is/set naming pattern, so the getter is isChecked and the
     * setter is setChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
