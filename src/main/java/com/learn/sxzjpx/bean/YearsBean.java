/*
 * Reply carrying a list of years, one string each.
 */
package com.learn.sxzjpx.bean;

import java.util.List;

public class YearsBean extends JsonBaseBean {
    public List<String> years;
}
