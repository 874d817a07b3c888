package com.cisco.cp.frwk.common.salcmd;

import java.util.List;

public class CLIPreviewResult extends PreviewResult {

    public CLIPreviewResult(AbstractCommand[] commands, List<Configlet[]> configlets) {
        super(commands, configlets);
    }

    // CLI text is derived from the configlets, so there is nothing to set
    public void setClis(String str) {
        return;
    }
}
