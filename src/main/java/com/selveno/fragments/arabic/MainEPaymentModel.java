/*
 * Holds two lists for an e-payment screen, one of EPaymentModel items and one of
 * EPaymentTableModel rows. They are set by the constructor or setters and returned as stored.
 */
package com.selveno.fragments.arabic;

import java.util.List;

public class MainEPaymentModel {
	List<EPaymentModel> listItems;
	List<EPaymentTableModel> listItemsTable;
	
	/**
	 * With this constructor both lists stay null until their setters are called.
	 */
	public MainEPaymentModel() {
		
	}
	public MainEPaymentModel(List<EPaymentModel> listItems, List<EPaymentTableModel> listItemsTable) {
		this.listItems = listItems;
		this.listItemsTable = listItemsTable;
	}
	
	public List<EPaymentModel> getListItems() {
		return listItems;
	}
	public void setListItems(List<EPaymentModel> listItems) {
		this.listItems = listItems;
	}
	public List<EPaymentTableModel> getListItemsTable() {
		return listItemsTable;
	}
	public void setListItemsTable(List<EPaymentTableModel> listItemsTable) {
		this.listItemsTable = listItemsTable;
	}

	
}
