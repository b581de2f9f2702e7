/*
 * Callback the host activity implements to receive the target of a tapped table-of-contents row.
 */
package com.brimemex.imprint.multipage;

import com.brimemex.appbehavior.Target;

public interface ImprintTocItemClickListener {
	public void onImprintTocItemClick(Target target);
}
