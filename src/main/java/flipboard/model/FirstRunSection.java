/*
 * Models a section offered on first run, with its images and preselected flag.
 */
package flipboard.model;

import unnamed.BaseModel;

public class FirstRunSection extends BaseModel {
	public String feedType;
	public String title;
	public String remoteid;
	public String imageURL;
	public String selectedImageName;
	public String maskImageName;
	
	public boolean preselected;
}
