/*
 * Searches a Lucene index stored under the application resource tree and turns each hit into a
 * SearchResultsBean. searchText builds the index path from getResourcePath and parses the input
 * against the "type" field with a StandardAnalyzer. It copies seven stored fields of each matching
 * document into a bean whose oid is the hit's position. Parse and I/O errors are logged and the
 * list gathered so far is returned, and an opened searcher is closed in the finally block.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.gui.common.view.beans.SearchResultsBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;

public class CCPSearchService {

	private static final CPLogger cpLogger = new CPLogger(CCPSearchService.class.getName());

	public List searchText(String searchStr) {
		Hits hits = null;
		List<SearchResultsBean> results = new ArrayList<SearchResultsBean>();
		SearchResultsBean searchResultsBean = null;
		IndexSearcher searcher = null;
		try {
			// A null root turns into the text "null" at the start of the path.
			String rootDirPath = getResourcePath();
			// Get the LuceneIndexDir file name
			String indexDir = rootDirPath + "/Counterpoint/assets/data/LuceneIndexFile/featureIndex/cpIndex";
			// Get the Analyzer class to convert the text into tokens to add to
			// the index
			Analyzer analyzer = new StandardAnalyzer();
			// The class IndexSearcher has methods for searching the index.
			searcher = new IndexSearcher(indexDir);
			// Parse the query, searching the "type" field by default
			String queryString = searchStr;
			System.out.println("queryString = " + queryString);

			Query query = QueryParser.parse(queryString, "type", analyzer);
			System.out.println("query = " + query);
			hits = searcher.search(query);

			System.out.println("NUMBER OF MATCHING RESULTS: " + hits.length());
			// No hits returns null, while an error returns a possibly empty list, so callers must
			// handle both null and empty results.
			if( hits.length()== 0){
				System.out.println("No Matching results Found" );
				return null;
			}


			for (int i = 0; i < hits.length(); i++) {
				searchResultsBean = new SearchResultsBean();
				Document doc = hits.doc(i);
				// A field the document did not store comes back as null and is set on the bean as
				// is.
				String navMode = doc.get("navMode");
				String type = doc.get("type");
				String featureID = doc.get("featureId");
				String resID = doc.get("resId");
				String app = doc.get("app");
				String label = doc.get("label");
				String ID = doc.get("id");
				// oid is the zero-based position in the hit list, so the third hit gets oid 2.
				searchResultsBean.setOid(i);
				searchResultsBean.setNavMode(navMode);
				searchResultsBean.setType(type);
				searchResultsBean.setFeatureId(featureID);
				searchResultsBean.setResId(resID);
				searchResultsBean.setApp(app);
				searchResultsBean.setLabel(label);
				searchResultsBean.setId(ID);
				results.add(searchResultsBean);
			}

		} 
		catch (IOException ioe) {
			// A missing or unreadable index directory arrives here from the IndexSearcher
			// constructor, and malformed query syntax arrives as the ParseException below.
			cpLogger.error("ERROR: CCPSearchService.searchText: " + ioe.getMessage(), ioe);
		} catch (ParseException pe) {
			cpLogger.error("ERROR: CCPSearchService.searchText: " + pe.getMessage(), pe);
		} finally {
			if (searcher != null) {
				try {
					searcher.close();
				} catch (IOException ioe) {
					cpLogger.error("ERROR: CCPSearchService.searchText: " + ioe.getMessage(), ioe);
				}
			}
		}
		return results;
	}


	/**
	 * Returns the directory two levels above the engine resource root, or null if unavailable.
	 */
	public static String getResourcePath() {
		String filePath = null;
		try {
			String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
			if (engrespath == null) {
				return filePath;
			}
			File resFile = new File(engrespath);
			if (resFile != null) {
				// Two getParent steps climb from the engine resource root; for
				// "/opt/app/engine/res" the result is "/opt/app".
				String newResFile = resFile.getParent();
				File outFileParent = new File(newResFile);

				if (outFileParent != null) {
					filePath = outFileParent.getParent();
				}
			}
		} catch (Exception ex) {
			// A root with fewer than two parent levels makes getParent return null, and new
			// File(null) then throws a NullPointerException that lands here and leaves the result
			// null.
			cpLogger.debug("DeviceAccessHelper.getResourcePath: Exception caught, msg =  " + ex.getMessage());
		}
		return filePath;

	}// end getResourcePath

}
