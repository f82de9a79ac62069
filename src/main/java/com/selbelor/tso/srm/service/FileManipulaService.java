/*
 * Adds nothing beyond the four FileTemplate operations it inherits.
 */
package com.selbelor.tso.srm.service;

import com.selbelor.tso.srm.file.FileTemplate;

public interface FileManipulaService extends FileTemplate {


}
