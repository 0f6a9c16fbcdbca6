// Stand-in for the pickerview library (not served by any registry): an item that gives the text a picker shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
