/*
 * Holds one record of 22 string values and a checked flag, with a getter and a setter for each.
 * Values are stored exactly as given, without parsing, trimming or null checks, so numeric-looking
 * values such as amounts and counts stay text and callers must convert them. The full constructor
 * assigns its arguments to fields in the order of the numbered field comments, while the
 * no-argument constructor leaves every string null and the flag false.
 */
package com.selveno.fragments;

public class EPaymentModel {

	/**
	 * The trailing numbers give each field's position in the full constructor's parameter list,
	 * from 1 to 23; fields are package-private, so classes in this package can read and write them
	 * without the accessors.
	 */
	String str_remaininginstallment;// 1
	String str_filenumber;// 2
	String str_saleprice;// 3
	String str_costprice;// 4
	String str_civilid;// 5
	String str_last_paydate;// 6
	/**
	 * Stored independently of str_remaininginstallment; nothing in this class keeps the two in
	 * step.
	 */
	String str_remaininginstallment01;// 7
	String str_late_bal_no;// 8
	String str_tran_num;// 9
	String str_last_receiptnumber;// 10
	String str_late_amount;// 11
	String str_balance;// 12
	String str_paidamount;// 13
	String str_last_payamount;// 14
	String str_clienttype;// 15
	String str_legal_status;// 16
	String str_late_inst_no;// 17
	String str_baloon_balance;// 18
	String str_remain_bal_no;// 19
	/**
	 * Like the 01 field above, this is a separate value from str_remain_bal_no with no link
	 * between them.
	 */
	String str_remain_bal_no2;// 20
	String str_inst_val;// 21
	String str_customername;// 22

	/**
	 * The only non-string field; as a primitive boolean it starts as false rather than null.
	 */
	boolean isChecked;// 23


	/**
	 * Every string field stays null until its setter is called, so getters may return null.
	 */
	public EPaymentModel() {
		super();
	}

	/**
	 * The first 22 parameters are all String, so the compiler cannot catch two swapped arguments;
	 * passing the file number and sale price in reverse order still compiles and stores each value
	 * in the other's field.
	 */
	public EPaymentModel(String str_remaininginstallment, String str_filenumber, String str_saleprice, String str_costprice,
						 String str_civilid, String str_last_paydate, String str_remaininginstallment01,
						 String str_late_bal_no, String str_tran_num,
						 String str_last_receiptnumber, String str_late_amount, String str_balance,
						 String str_paidamount, String str_last_payamount, String str_clienttype, String str_legal_status,
						 String str_late_inst_no, String str_baloon_balance, String str_remain_bal_no,
						 String str_remain_bal_no2, String str_inst_val, String str_customername, boolean isChecked) {
		// Calls Object's constructor, the same as the implicit call would.
		super();
		this.str_remaininginstallment = str_remaininginstallment;
		this.str_filenumber = str_filenumber;
		this.str_saleprice = str_saleprice;
		this.str_costprice = str_costprice;
		this.str_civilid = str_civilid;
		this.str_last_paydate = str_last_paydate;
		this.str_remaininginstallment01 = str_remaininginstallment01;
		this.str_late_bal_no = str_late_bal_no;
		this.str_tran_num = str_tran_num;
		this.str_last_receiptnumber = str_last_receiptnumber;
		this.str_late_amount = str_late_amount;
		this.str_balance = str_balance;
		this.str_paidamount = str_paidamount;
		this.str_last_payamount = str_last_payamount;
		this.str_clienttype = str_clienttype;
		this.str_legal_status = str_legal_status;
		this.str_late_inst_no = str_late_inst_no;
		this.str_baloon_balance = str_baloon_balance;
		this.str_remain_bal_no = str_remain_bal_no;
		this.str_remain_bal_no2 = str_remain_bal_no2;
		this.str_inst_val = str_inst_val;
		this.str_customername = str_customername;
		this.isChecked = isChecked;
	}

	/**
	 * Each getter and setter below reads or writes its field directly; a setter given null stores
	 * null, and a getter returns the same String reference it holds.
	 */
	public String getStr_remaininginstallment() {
		return str_remaininginstallment;
	}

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
	 * The isChecked and setChecked pair follows the JavaBeans boolean pattern, so tools that use
	 * bean naming see a property called "checked" rather than "isChecked".
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The parameter name differs from the field name, so the assignment needs no this qualifier.
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
