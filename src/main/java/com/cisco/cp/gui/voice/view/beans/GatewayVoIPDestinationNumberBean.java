/*
 * Pairs an explicit range of destination numbers with a list of preset choices and the index of
 * the one selected. All three are plain stored properties.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GatewayVoIPDestinationNumberBean extends CPUIBean implements Serializable {

  private static final long serialVersionUID = 11123454315L;

  private RangeBean destinationNumbers;
  /**
   * Starts at -1, which is not a valid list index, so it means no preset entry is selected.
   */
  private int prepopulatedDestinationNumbersIndex = -1;
  /**
   * Raw list with no element type, null until set.
   */
  private List prepopulatedDestinationNumbers;

  public RangeBean getDestinationNumbers() {
    return destinationNumbers;
  }

  public void setDestinationNumbers(RangeBean destinationNumbers) {
    this.destinationNumbers = destinationNumbers;
  }

  public List getPrepopulatedDestinationNumbers() {
    return prepopulatedDestinationNumbers;
  }

  public void setPrepopulatedDestinationNumbers(List prepopulatedDestinationNumbers) {
    this.prepopulatedDestinationNumbers = prepopulatedDestinationNumbers;
  }

  public int getPrepopulatedDestinationNumbersIndex() {
    return prepopulatedDestinationNumbersIndex;
  }

  public void setPrepopulatedDestinationNumbersIndex(int prepopulatedDestinationNumbersIndex) {
    this.prepopulatedDestinationNumbersIndex = prepopulatedDestinationNumbersIndex;
  }

}
