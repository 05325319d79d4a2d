/*
 * Serializable content item naming a screen and module, with image id, url, content and order id.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class NewModulesData implements Serializable {

    public String image_id,content,order_id,screen_name,screen_module_name,image_url,link_screen_name;

}
