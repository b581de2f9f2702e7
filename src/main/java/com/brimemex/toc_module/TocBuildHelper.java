/*
 * Computes the sizes of nested TOC arrays. One method returns the length of each row of a
 * two-level array, and the other the length of each innermost array of a three-level array,
 * keeping its outer shape. For example, {{"a","b"},{}} gives {2,0}.
 */
package com.brimemex.toc_module;

/**
 * Helper class for the TOC_Module. 
 */
class TocBuildHelper {
	
	public static int[] getLengthThirdLevels(String[][] thirdLevelList){
		int listLen = thirdLevelList.length;
		int[] lengthArray = new int[listLen];
		for(int index=0; index<listLen; index++){
			lengthArray[index] = thirdLevelList[index].length;
		}
		
		return lengthArray;
	}
	
	public static int[][] getLengthForthLevels(String[][][] forthLevelList){
		int listLen = forthLevelList.length;
		int[][] lengthArray = new int[listLen][];
		for(int index=0; index<listLen; index++){
			int centerLen = forthLevelList[index].length;
			int[] center = new int[centerLen];
			for(int index_1=0; index_1<centerLen; index_1++){
				center[index_1] = forthLevelList[index][index_1].length;
			}
			lengthArray[index] = center;
		}
		
		return lengthArray;
	}
}
