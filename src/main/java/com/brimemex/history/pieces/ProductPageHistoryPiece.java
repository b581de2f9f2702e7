/*
 * Records which product page was open and how far it was scrolled. Two pieces are equal when the
 * base class says so and their page names match, whether both are set or both are null; the scroll
 * offset plays no part in equality.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

public class ProductPageHistoryPiece extends HistoryBase{
	
	private String ProductPage;
	private int ScrollY;
	
	public ProductPageHistoryPiece(String ProductPge) {
		super(137);
		
		ProductPage= ProductPge;
	}
	public ProductPageHistoryPiece(String ProductPge, int ScrollY){
		super(137);
		ProductPage= ProductPge;
		this.ScrollY=ScrollY;
	}
	public String getProductPage() {
		return ProductPage;
	}

	public void setProductPage(String productPage) {
		this.ProductPage = productPage;
	}

	public int getScrollY() {
		return ScrollY;
	}

	public void setScrollY(int scrollY) {
		this.ScrollY = scrollY;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean ret = false;		
		// The cast below is reached only after super.equals returns true.
		if(super.equals(o)){
			ProductPageHistoryPiece object = (ProductPageHistoryPiece) o;
		
			if(object.getProductPage()!=null && object.getProductPage().equals(ProductPage))
				ret = true;
			else if(ProductPage == null && object.getProductPage() == null)
				ret = true;
						
		}
		
		return ret;
	}

}
