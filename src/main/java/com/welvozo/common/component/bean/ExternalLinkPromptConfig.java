/*
 * Plain holder for an external-link prompt text, a domain list and a popup time, with public
 * fields and no checks.
 */
package com.welvozo.common.component.bean;

import java.util.List;

public class ExternalLinkPromptConfig {
    public String prompt;
    public List<String> domainWhitelist;
    public Integer popupDisplayTime; //弹窗显示时间
}
