/*
 * Describes one document attached to a student: ids, a category name, a document name, an add
 * time, a list of file strings and a nested model tree. The model groups a company block, an
 * office-seal block, a list of field entries and a list of image strings, each held by its own
 * static nested class. Every class in the tree implements Serializable, so the whole graph can go
 * through Java serialization as long as the list instances supplied are serializable too.
 * Accessors only store and return references, and none of them validates, copies or derives a
 * value.
 */
package com.torsanor.oa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The int fields default to 0 when never set, so an unset id cannot be told apart from a real id
 * of 0.
 */
public class StudentAgreementBean implements Serializable {

    private int document_id;
    private int student_id;
    private int type;
    private int model_id;
    private int cmsId;
    private String catName;
    private String documentName;
    private String add_time;
    private ModelInfoBean modelInfo;
    /**
     * Held by reference, and the getter returns this same list, so edits made through it change
     * the bean.
     */
    private List<String> documentFile;

    public int getDocument_id() {
        return document_id;
    }

    public void setDocument_id(int document_id) {
        this.document_id = document_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModel_id() {
        return model_id;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public int getCmsId() {
        return cmsId;
    }

    public void setCmsId(int cmsId) {
        this.cmsId = cmsId;
    }


    public List<String> getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(List<String> documentFile) {
        this.documentFile = documentFile;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public ModelInfoBean getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(ModelInfoBean modelInfo) {
        this.modelInfo = modelInfo;
    }

    /**
     * No rule ties these four fields together: any of company, seal, fields or images may stay
     * null while the others are present, so callers must check each one on its own.
     */
    public static class ModelInfoBean implements Serializable {

        private CompanyInfoBean companyInfo;
        private OfficeSealInfoBean officeSealInfo;
        private List<FieldInfoBean> fieldInfo;
        private List<String> imgUrl;

        public OfficeSealInfoBean getOfficeSealInfo() {
            return officeSealInfo;
        }

        public void setOfficeSealInfo(OfficeSealInfoBean officeSealInfo) {
            this.officeSealInfo = officeSealInfo;
        }

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        public void setCompanyInfo(CompanyInfoBean companyInfo) {
            this.companyInfo = companyInfo;
        }

        /**
         * This pair and getOfficeSealInfo/setOfficeSealInfo read and write the same officeSealInfo
         * field, so a value set through one pair is returned by the other.
         */
        public OfficeSealInfoBean getOfficeSealInfoBean() {
            return officeSealInfo;
        }

        public void setOfficeSealInfoBean(OfficeSealInfoBean officeSealInfo) {
            this.officeSealInfo = officeSealInfo;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<FieldInfoBean> getFieldInfo() {
            return fieldInfo;
        }

        public void setFieldInfo(List<FieldInfoBean> fieldInfo) {
            this.fieldInfo = fieldInfo;
        }

        /**
         * Both values are kept as plain strings, and the position string is stored as given, with
         * no parsing of its format here.
         */
        public static class CompanyInfoBean implements Serializable {

            private String company_name;
            private String companyPos;

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getCompanyPos() {
                return companyPos;
            }

            public void setCompanyPos(String companyPos) {
                this.companyPos = companyPos;
            }
        }


        /**
         * The seal image and the seal position are separate strings: setting one leaves the other
         * unchanged, and neither is checked for emptiness.
         */
        public static class OfficeSealInfoBean implements Serializable {

            private String officeSealImg;
            private String officeSealPos;

            public String getOfficeSealImg() {
                return officeSealImg;
            }

            public void setOfficeSealImg(String officeSealImg) {
                this.officeSealImg = officeSealImg;
            }

            public String getOfficeSealPos() {
                return officeSealPos;
            }

            public void setOfficeSealPos(String officeSealPos) {
                this.officeSealPos = officeSealPos;
            }
        }

        /**
         * One entry of the model's field list, pairing a name and a description with a position
         * string and a value. signPosPercent is a String, so any numeric use needs the caller to
         * parse it and cope with null.
         */
        public static class FieldInfoBean implements Serializable {

            private String field_name;
            private String field_desc;
            private String signPosPercent;
            private String putValue;

            public String getField_name() {
                return field_name;
            }

            public void setField_name(String field_name) {
                this.field_name = field_name;
            }

            public String getField_desc() {
                return field_desc;
            }

            public void setField_desc(String field_desc) {
                this.field_desc = field_desc;
            }

            public String getSignPosPercent() {
                return signPosPercent;
            }

            public void setSignPosPercent(String signPosPercent) {
                this.signPosPercent = signPosPercent;
            }

            public String getPutValue() {
                return putValue;
            }

            public void setPutValue(String putValue) {
                this.putValue = putValue;
            }
        }
    }
}
