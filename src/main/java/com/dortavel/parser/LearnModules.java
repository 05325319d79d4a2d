/*
 * Serializable learning module in which prerequisite ids, post ids, completion percentage and
 * eligibility are each single strings that callers must parse.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class LearnModules implements Serializable {

    public String id,module_name,description,image,prerequisite_learn_ids,post_ids,created_by_user,created_at,updated_at,deleted_at,image_url
            ,percentage_completed,prerequisite_learn_id_names,last_post_id,is_eligible;

}
