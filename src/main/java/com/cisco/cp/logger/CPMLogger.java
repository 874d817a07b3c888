package com.cisco.cp.logger;

/**
CPM Logger layer on top of the CP Pass through Logger which
keeps track of running CPM Statistics
and prints them out when they are stopped or aborted.
@see CPMStats
@see CPPLogger
@see CPMStatsManager
*/
public class CPMLogger extends CPPLogger {
	/**
	 * Static logger under this class's own name. Stop and abort write the stats line through it
	 * and also through the inherited debug.
	 */
	private static final CPLogger _cpLogger
							= new CPLogger("com.cisco.cp.logger.CPMLogger");

	/**
	 * getWorst(String) uses the same value, written as the literal "_CP".
	 */
	public static final String _DEFAULT_CP_STATS_GROUP = "_CP";

	/**
	initialize the CPMLogger with a specifying a
	<b>String</b> parameter <b>callerFQCN</b>
	<i>FQCN</i>.
	*/
	public CPMLogger(String callerFQCN) {
		super(callerFQCN);
	}

	/**
	initialize the CPMLogger with a specifying a <b>Class</b> parameter
	<i>clazz</i>.
	*/
	public CPMLogger(Class clazz) {
		super(clazz);
	}

	/**
	returns the running CPMStats for a certain group and specified name,
	and null if there isn't a CPMStats already for that group/name
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	<br>
	*/
	public CPMStats getCPMStats(String statsGroup, String statsName) {
		return CPMStatsManager.getInstance().getStats(statsGroup, statsName);
	}

	/**
	returns the running CPMStats for a certain specified name
	in the default group _DEFAULT_CP_STATS_GROUP,
<br>
	@param statsName Name of the specific CPMStats
	@return CPMStats , of the CPMStats , null if the CPMStats wasn't found
	@see CPMStatsManager
	<br>
	*/
	public CPMStats getCPMStats(String statsName) {
		return this.getCPMStats(_DEFAULT_CP_STATS_GROUP, statsName);
	}

	/**
	Starting the CPMStats specified with the <b>statsGroup</b> which
	corresponds to <i>a group of statistics</i>
	and a <b>statsName</b> corresponding to the specific
	statistics we want to monitor, adding it to the CPMStatsManager
	if it doesn't exist yet; <b>externalMeasurement</b> tells whether
	the given <b>usedMemory</b> is used.
	@return boolean - true on added and started stats,
	false if statsGroup or statsName is null
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	private boolean _ustart(String statsGroup, String statsName
			, boolean externalMeasurement, long usedMemory) {
		// The constant comes first, so a null group is harmless here. This trace line is written
		// before the null check below, so a call that then returns false still logs, showing
		// "null" in the name.
		if (_DEFAULT_CP_STATS_GROUP.equals(statsGroup)) {
			super.debug("=u=> " + statsName);
		}
		else {
			super.debug("=u=> " + statsGroup + "." + statsName);
		}
		if (null == statsGroup || null == statsName) {
			return false;
		}
		CPMStats cpmStats = this.getCPMStats(statsGroup, statsName);
		// An unknown group and name pair is created on first start. A start with two non-null
		// names therefore always finds or makes its stats and returns true.
		if (null == cpmStats) {
			cpmStats = CPMStatsManager.getInstance().
					addStats(statsGroup, statsName);
		}
		// The flag chooses between the stats overloads. usedMemory is ignored when it is false.
		if (externalMeasurement) {
			cpmStats.ustart(usedMemory);
		}
		else {
			cpmStats.ustart();
		}
		// The stats are started before the inherited start is called.
		super.start(statsGroup, statsName);
		return true;
	}
	
	/**
	Starting the CPMStats specified with the <b>statsGroup</b> which
	corresponds to <i>a group of statistics</i>
	and a <b>statsName</b> corresponding to the specific
	statistics we want to monitor based on an
	externally calculated <b>usedMemory</b>.
	@return boolean - true on added and started stats,
	false if statsGroup or statsName is null
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean ustart(String statsGroup, String statsName
			, long usedMemory) {
		return this._ustart(statsGroup, statsName, true, usedMemory);
	}

	/**
	Starting the CPMStats specified with the <b>statsGroup</b> which
	corresponds to <i>a group of statistics</i>
	and a <b>statsName</b> corresponding to the specific
	statistics we want to monitor based on automatically
	captured start/stop process
	@return boolean - true on added and started stats,
	false if statsGroup or statsName is null
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public boolean ustart(String statsGroup, String statsName) {
		return this._ustart(statsGroup, statsName, false, 0L);
	}

	/**
	Starting the CPMStats specified with the default <b>statsGroup</b>
	of <b>_DEFAULT_CP_STATS_GROUP</b> 
	and a <b>statsName</b> corresponding to the specific
	statistics we want to monitor based on an
	externally calculated <b>usedMemory</b>.
	@return boolean - true on added and started stats,
	false if statsName is null
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean ustart(String statsName, long usedMemory) {
		return this.ustart(_DEFAULT_CP_STATS_GROUP, statsName, usedMemory);
	}

	/**
	Starting the CPMStats specified with the default <b>statsGroup</b>
	of <b>_DEFAULT_CP_STATS_GROUP</b>
	and a <b>statsName</b> corresponding to the specific
	statistics we want to monitor based on automatically
	captured start/stop process
	@return boolean - true on added and started stats,
	false if statsName is null
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsName Name of the specific CPMStats
	*/
	public boolean ustart(String statsName) {
		return this.ustart(_DEFAULT_CP_STATS_GROUP, statsName);
	}

	/**
	Starting <b>both</b>
	the CPMStats specified with the <b>statsGroup</b>
	and a <b>statsName</b>
	and (when statsGroup isn't null)
	the CPMStats with the same <b>statsName</b> in the default <b>statsGroup</b>
	of <b>_DEFAULT_CP_STATS_GROUP</b>,
	both based on an externally calculated <b>usedMemory</b>.
	@return boolean - the result of starting the stats in <b>statsGroup</b>
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean mustart(String statsGroup, String statsName
				, long usedMemory) {
		// The default-group stats are started first and their result is discarded. Passing "_CP"
		// as statsGroup starts the same stats twice. With a null group only the second call runs,
		// and it returns false.
		if (null != statsGroup) {
			this.ustart(_DEFAULT_CP_STATS_GROUP, statsName, usedMemory);
		}
		return this.ustart(statsGroup, statsName, usedMemory);
	}

	/**
	Starting <b>both</b>
	the CPMStats specified with the <b>statsGroup</b>
	and a <b>statsName</b>
	and (when statsGroup isn't null)
	the CPMStats with the same <b>statsName</b> in the default <b>statsGroup</b>
	of <b>_DEFAULT_CP_STATS_GROUP</b>,
	both based on automatically captured start/stop process.
	@return boolean - the result of starting the stats in <b>statsGroup</b>
	@see CPMStatsManager
	@see #ustop(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public boolean mustart(String statsGroup, String statsName) {
		if (null != statsGroup) {
			this.ustart(_DEFAULT_CP_STATS_GROUP, statsName);
		}
		return this.ustart(statsGroup, statsName);
	}

 
	/**
	Aborting the CPMStats named <i>statsName</i>; <b>externalMeasurement</b>
	tells whether the given <b>usedMemory</b> is used.
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@return boolean - true on aborted stats,
	and false for null arguments or an undefined/non-existing CPMStats
	*/
	private boolean _uabort(String statsGroup, String statsName
									, boolean externalMeasurement
									, long usedMemory) {
		if (null == statsGroup || null == statsName) {
			return false;
		}
		// The inherited abort runs before the lookup, so it happens even when no stats exist and
		// false is returned.
		super.abort(statsGroup, statsName);
		CPMStats cpmStats = this.getCPMStats(statsGroup, statsName);
		if (null == cpmStats) {
			// "<=uXX" marks an abort or stop of a name that was never started.
			super.debug ("<=uXX " +  statsName);
			return false;
		}
		// usedMemory is used only when externalMeasurement is true.
		if (externalMeasurement) {
			cpmStats.uabort(usedMemory);
		}
		else {
			cpmStats.uabort();
		}
		if (_DEFAULT_CP_STATS_GROUP.equals(statsGroup)) {
			super.debug("<=uX " + statsName);
		}
		else {
			super.debug("<=uX " + statsGroup + "." + statsName);
		}
		// Group and stats text are joined with no separator. For example, group "_CP" and stats
		// text "x" give "_CPx".
		_cpLogger.debug(statsGroup + cpmStats);
		super.debug(statsGroup + cpmStats);
		return true;
	}
	
	/**
	Aborting the CPMStats named <i>statsName</i> based on an
	externally calculated <b>usedMemory</b>
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	@return boolean - true on aborted stats,
	and false for null arguments or an undefined/non-existing CPMStats
	@see #ustart(String)
	*/
	public boolean uabort(String statsGroup, String statsName
						, long usedMemory) {
		return this._uabort(statsGroup, statsName, true, usedMemory);
	}

	/**
	Aborting the CPMStats named <i>statsName</i> based on
	automatically captured start/stop
	@return boolean - true on aborted stats,
	and false for null arguments or an undefined/non-existing CPMStats
	@see #ustart(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public boolean uabort(String statsGroup, String statsName) {
		return this._uabort(statsGroup, statsName, false, 0L);
	}

	/**
	Aborting the CPMStats corresponding to <i>the specified statsName</i> on
	an externally calculated <b>usedMemory</b>
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP.
	@return boolean - true on aborted stats,
	and false for a null name or an undefined/non-existing CPMStats
	@see #ustart(String)
	<br>
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean uabort(String statsName, long usedMemory) {
		return this.uabort(_DEFAULT_CP_STATS_GROUP, statsName, usedMemory);
	}

	/**
	Aborting the CPMStats corresponding to <i>the specified statsName</i>
	based on automatically captured start/stop
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP.
	@return boolean - true on aborted stats,
	and false for a null name or an undefined/non-existing CPMStats
	@see #ustart(String)
	<br>
	@param statsName Name of the specific CPMStats
	*/
	public boolean uabort(String statsName) {
		return this.uabort(_DEFAULT_CP_STATS_GROUP, statsName);
	}

	/**
	Aborting <b>both</b>
	the CPMStats corresponding to <i>the specified statsName</i>
	for the <i>statsGroup</i>
	and (when statsGroup isn't null)
	the CPMStats corresponding to <i>the specified statsName</i>
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP.
	Both on an externally calculated <b>usedMemory</b>
	@return boolean - the result of aborting the stats in <b>statsGroup</b>
	@see #ustart(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean muabort(String statsGroup, String statsName
				, long usedMemory) {
		// Same order as mustart: the default group goes first and its result is dropped. "_CP" as
		// statsGroup aborts the same stats twice, and a null group returns false.
		if (null != statsGroup) {
			this.uabort(_DEFAULT_CP_STATS_GROUP, statsName, usedMemory);
		}
		return this.uabort(statsGroup, statsName, usedMemory);
	}

	/**
	Aborting <b>both</b>
	the CPMStats corresponding to <i>the specified statsName</i>
	for the <i>statsGroup</i>
	and (when statsGroup isn't null)
	the CPMStats corresponding to <i>the specified statsName</i>
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP,
	both based on automatically captured start/stop.
	@return boolean - the result of aborting the stats in <b>statsGroup</b>
	@see #ustart(String)
   <br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public boolean muabort(String statsGroup, String statsName) {
		if (null != statsGroup) {
			this.uabort(_DEFAULT_CP_STATS_GROUP, statsName);
		}
		return this.uabort(statsGroup, statsName);
	}

	/**
	Stopping the CPMStats named <i>statsName</i>; <b>externalMeasurement</b>
	tells whether the given <b>usedMemory</b> is used.
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@return boolean - true on stopped stats,
	and false for null arguments or an undefined/non-existing CPMStats
	@see #ustart(String)
	*/
	private boolean _ustop(String statsGroup, String statsName
								, boolean externalMeasurement
								, long usedMemory) {
		if (null == statsGroup || null == statsName) {
			return false;
		}
		// The inherited stop runs before the lookup, so it happens even for a name with no stats,
		// which then returns false.
		super.stop(statsGroup, statsName);
		CPMStats cpmStats = this.getCPMStats(statsGroup, statsName);
		if (null == cpmStats) {
			super.debug ("<=uXX " +  statsName);
			return false;
		}
		if (externalMeasurement) {
			cpmStats.ustop(usedMemory);
		}
		else {
			cpmStats.ustop();
		}
		// A default-group name is logged bare. Any other group is shown as group.name, for example
		// "db.query".
		if (_DEFAULT_CP_STATS_GROUP.equals(statsGroup)) {
			super.debug("<=u= " + statsName);
		}
		else {
			super.debug("<=u= " + statsGroup + "." + statsName);
		}
		_cpLogger.debug(statsGroup + cpmStats);
		super.debug(statsGroup + cpmStats);
		return true;
	}
	
	/**
	Stopping the CPMStats named <i>statsName</i> based 
	on an externally calculated <b>usedMemory</b>
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	@return boolean - true on stopped stats,
	and false for null arguments or an undefined/non-existing CPMStats
	@see #ustart(String)
	*/
	public boolean ustop(String statsGroup, String statsName
										, long usedMemory) {
		return this._ustop(statsGroup, statsName, true, usedMemory);
	}

	/**
	Stopping the CPMStats named <i>statsName</i> based on
	automatically captured start/stop
	@return boolean - true on stopped stats,
	and false for null arguments or an undefined/non-existing CPMStats
	@see #ustart(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public boolean ustop(String statsGroup, String statsName) {
		return this._ustop(statsGroup, statsName, false, 0L);
	}

	/**
	Stopping the CPMStats corresponding to <i>the specified statsName</i>
	based on an externally calculated <b>usedMemory</b>
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP of <b>_CP</b>.
	@return boolean - true on stopped stats,
	and false for a null name or an undefined/non-existing CPMStats
	@see #ustart(String)
	<br>
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean ustop(String statsName, long usedMemory) {
		return this.ustop(_DEFAULT_CP_STATS_GROUP, statsName, usedMemory);
	}

	/**
	Stopping the CPMStats corresponding to <i>the specified statsName</i>
	based on automatically captured start/stop process
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP of <b>_CP</b>.
	@return boolean - true on stopped stats,
	and false for a null name or an undefined/non-existing CPMStats
	@see #ustart(String)
	<br>
	@param statsName Name of the specific CPMStats
	*/
	public boolean ustop(String statsName) {
		return this.ustop(_DEFAULT_CP_STATS_GROUP, statsName);
	}

	/**
	Stopping <b>both</b>
	the CPMStats corresponding to <i>the specified statsName</i>
	for the <i>statsGroup</i>
	and (when statsGroup isn't null)
	the CPMStats corresponding to <i>the specified statsName</i>
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP of <b>_CP</b>,
	both on an externally calculated <b>usedMemory</b>.
	@return boolean - the result of stopping the stats in <b>statsGroup</b>
	@see #ustart(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	@param usedMemory externally calculated used memory of the CPMStats
	*/
	public boolean mustop(String statsGroup, String statsName
									, long usedMemory) {
		// The default-group stop comes first and its result is ignored. "_CP" as statsGroup stops
		// the same stats twice.
		if (null != statsGroup) {
			this.ustop(_DEFAULT_CP_STATS_GROUP, statsName, usedMemory);
		}
		return this.ustop(statsGroup, statsName, usedMemory);
	}

	/**
	Stopping <b>both</b>
	the CPMStats corresponding to <i>the specified statsName</i>
	for the <i>statsGroup</i>
	and (when statsGroup isn't null)
	the CPMStats corresponding to <i>the specified statsName</i>
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP of <b>_CP</b>,
	both based on automatically captured start/stop process.
	@return boolean - the result of stopping the stats in <b>statsGroup</b>
	@see #ustart(String)
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public boolean mustop(String statsGroup, String statsName) {
		if (null != statsGroup) {
			this.ustop(_DEFAULT_CP_STATS_GROUP, statsName);
		}
		return this.ustop(statsGroup, statsName);
	}


	/**
	Get the worst case time based on specified CPM Stats name and
	group name
	@return long of the worst case time, 0 if the CPMStats wasn't found
	@see #getWorst(String)
	@see CPMStats
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public long getWorst(String statsGroup, String statsName) {
		// Null arguments and unknown stats both give 0, so a returned 0 cannot tell a missing
		// stats apart from a recorded worst of 0.
		if (null == statsGroup || null == statsName) {
			return 0L;
		}
		CPMStats cpmStats = this.getCPMStats(statsGroup, statsName);
		if (null == cpmStats) {
			return 0L;
		}
		return cpmStats.getWorst();
	}

	/**
	Get the worst case time based on specified CPM Stats name
	in the <b>_CP</b> group.
	@return long of the worst case time, 0 if the CPMStats wasn't found
	@see #getWorst(String, String)
	@see CPMStats
	<br>
	@param statsName Name of the specific CPMStats
	*/
	public long getWorst(String statsName) {
		return this.getWorst("_CP", statsName);
	}

	/**
	Get the worst case time based on specified CPM Stats name and group name,
	also looking it up (when statsGroup isn't null)
	for the default <i>statsGroup</i> _DEFAULT_CP_STATS_GROUP of <b>_CP</b>.
	@return long of the worst case time in <b>statsGroup</b>
	@see #getWorst(String, String)
	@see CPMStats
	<br>
	@param statsGroup Name of Group
	@param statsName Name of the specific CPMStats
	*/
	public long mgetWorst(String statsGroup, String statsName) {
		if (null != statsGroup) {
			this.getWorst(_DEFAULT_CP_STATS_GROUP, statsName);
		}
		return this.getWorst(statsGroup, statsName);
	}
}
