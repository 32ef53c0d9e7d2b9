/*
 * Holds two lists for e-payment data, one of EPaymentModel items and one of EPaymentTableModel
 * rows, stored and returned as the same references that were given.
 */
package com.selveno.fragments;

import java.util.List;

public class MainEPaymentModel {

	List<EPaymentModel> listItems;
	List<EPaymentTableModel> listItemsTable;

	/**
	 * Leaves both lists null until they are set.
	 */
	public MainEPaymentModel() {

	}

	public MainEPaymentModel(List<EPaymentModel> listItems,
							 List<EPaymentTableModel> listItemsTable
							  ) {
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
