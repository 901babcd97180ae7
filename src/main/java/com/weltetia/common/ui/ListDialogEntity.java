package com.weltetia.common.ui;

/**
 * One entry of a list dialog (OrderDetailView.showListDialog); the module passes the list on
 * without reading entries.
 */
public class ListDialogEntity {
}
