package com.veldatia.damon.response;

import java.util.List;

/**
 * Answer of api/product/GetCatalogListWithProduct: catalog > sub catalog > product.
 */
public class CatalogListResult extends BaseResult {

    private List<Floor1> list;

    public List<Floor1> getList() {
        return list;
    }

    public static class Floor1 {
        private String name;
        private List<Floor2> cataList;

        public String getName() {
            return name;
        }

        public List<Floor2> getCataList() {
            return cataList;
        }

        public static class Floor2 {
            private String name;
            private List<Floor3> productList;

            public String getName() {
                return name;
            }

            public List<Floor3> getProductList() {
                return productList;
            }

            public static class Floor3 {
                private String productName;
                private int productID;

                public String getProductName() {
                    return productName;
                }

                public int getProductID() {
                    return productID;
                }
            }
        }
    }
}
