-- The plainest data with which each screen can be tried. db/setup.sh loads it after db/schema.sql.
-- The seeded user is ADMIN (no password); MAIN is its site, and BRANCH a second site.

INSERT INTO usergroup (GroupCode, GroupName, CreatedID, CreatedDate) VALUES
('ADMIN', 'Administrators', 'ADMIN', NOW());

INSERT INTO area (AreaCode, AreaName, Status, CreatedID, CreatedDate) VALUES
('NCR', 'Metro Manila', 'A', 'ADMIN', NOW());

-- Each site is also a supplier and a customer of the same code.
INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, AreaCode, Status, CreatedID, CreatedDate) VALUES
('MAIN', 'Main Warehouse', 'Trading Shop', '1 Main Street', 'Manila', '555-0100', 'NCR', 'A', 'ADMIN', NOW()),
('BRANCH', 'Branch Store', 'Trading Shop', '2 Branch Road', 'Quezon City', '555-0200', 'NCR', 'A', 'ADMIN', NOW());

INSERT INTO user (UserCode, GroupCode, SiteCode, CreatedID, CreatedDate) VALUES
('ADMIN', 'ADMIN', 'MAIN', 'ADMIN', NOW());

INSERT INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES
('G', 'Generic', 'ADMIN', NOW()),
('H', 'House Brand', 'ADMIN', NOW());

-- Account types, with the flags that the lookups filter on.
INSERT INTO accounttype (AccountTypeID, AccountCode, AccountTitle, AccountDescription, Expense, Receiving, Holding, Sales, Payable, Receivable, Bank, Cash, Inventory, Status, CreatedID, CreatedDate) VALUES
(1, '1010', 'Cash on Hand', 'Cash kept at the sites', 0, 0, 0, 0, 0, 0, 0, 1, 0, 'A', 'ADMIN', NOW()),
(2, '1020', 'Cash in Bank', 'Checking account', 0, 0, 0, 0, 0, 0, 1, 0, 0, 'A', 'ADMIN', NOW()),
(3, '1100', 'Accounts Receivable', 'Due from customers', 0, 0, 0, 0, 0, 1, 0, 0, 0, 'A', 'ADMIN', NOW()),
(4, '1200', 'Merchandise Inventory', 'Goods for sale', 0, 1, 0, 0, 0, 0, 0, 0, 1, 'A', 'ADMIN', NOW()),
(5, '1300', 'Goods in Transit', 'Goods received but not yet billed', 0, 0, 1, 0, 0, 0, 0, 0, 0, 'A', 'ADMIN', NOW()),
(6, '2010', 'Accounts Payable', 'Due to suppliers', 0, 0, 0, 0, 1, 0, 0, 0, 0, 'A', 'ADMIN', NOW()),
(7, '4010', 'Sales', 'Sales of goods and charges', 0, 0, 0, 1, 0, 0, 0, 0, 0, 'A', 'ADMIN', NOW()),
(8, '5010', 'Cost of Sales', 'Cost of goods sold', 1, 0, 0, 0, 0, 0, 0, 0, 0, 'A', 'ADMIN', NOW()),
(9, '6010', 'Delivery Expense', 'Freight and delivery', 1, 0, 0, 0, 0, 0, 0, 0, 0, 'A', 'ADMIN', NOW());

INSERT INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES
('GEN', 'General Merchandise', 'A', 'ADMIN', NOW()),
('FG', 'Finished Goods', 'A', 'ADMIN', NOW());

-- Inventory: 0 Direct Expense, 1 Chargeable Expense, 2 Inventory.
INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CategoryCode, Status, CreatedID, CreatedDate) VALUES
('GROCERY', 'Groceries', 2, 'GEN', 'A', 'ADMIN', NOW()),
('CHARGES', 'Charges', 0, 'GEN', 'A', 'ADMIN', NOW()),
('SUPPLIES', 'Office Supplies', 1, 'GEN', 'A', 'ADMIN', NOW()),
('PASTRY', 'Pastries', 2, 'FG', 'A', 'ADMIN', NOW()),
('BREADS', 'Breads', 2, 'FG', 'A', 'ADMIN', NOW()),
('MEMO', 'Memo', 0, 'GEN', 'A', 'ADMIN', NOW());

INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, CreatedID, CreatedDate) VALUES
('PC', 'Piece', 'ADMIN', NOW()),
('BAG', 'Bag', 'ADMIN', NOW()),
('BOX', 'Box', 'ADMIN', NOW());

INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, Packaging, ItemGroupCode, Type, SellingPrice, UseUnit, BuyUnit, ReceivingAccount, HoldingAccount, Status, CreatedID, CreatedDate) VALUES
('I-0001', 'RICE 25KG', 'Long grain', '25kg bag', 'GROCERY', 'G', 1250.00, 'BAG', 'BAG', 4, 5, 'A', 'ADMIN', NOW()),
('I-0002', 'SUGAR 1KG', 'Refined', '1kg pack', 'GROCERY', 'G', 75.00, 'PC', 'BOX', 4, 5, 'A', 'ADMIN', NOW()),
('I-0003', 'COOKING OIL 1L', 'Palm oil', '1L bottle', 'GROCERY', 'H', 95.00, 'PC', 'BOX', 4, 5, 'A', 'ADMIN', NOW()),
('I-0004', 'BOND PAPER', 'A4 80gsm', 'Ream', 'SUPPLIES', 'G', 250.00, 'PC', 'BOX', 9, 5, 'A', 'ADMIN', NOW()),
('C-0001', 'DELIVERY CHARGE', NULL, NULL, 'CHARGES', 'G', 500.00, 'PC', 'PC', 9, 5, 'A', 'ADMIN', NOW()),
('C-0002', 'HANDLING CHARGE', NULL, NULL, 'CHARGES', 'G', 150.00, 'PC', 'PC', 9, 5, 'A', 'ADMIN', NOW()),
('F-0001', 'ENSAYMADA', 'Box of 6', 'Box', 'PASTRY', 'H', 180.00, 'BOX', 'BOX', 4, 5, 'A', 'ADMIN', NOW()),
('F-0002', 'PANDESAL', 'Pack of 10', 'Pack', 'BREADS', 'H', 50.00, 'PC', 'PC', 4, 5, 'A', 'ADMIN', NOW()),
('M-0001', 'MEMO', NULL, NULL, 'MEMO', 'G', NULL, 'PC', 'PC', 3, 5, 'A', 'ADMIN', NOW());

INSERT INTO supplier (SupplierCode, SupplierName, Address, ContactPerson, PhoneNo, Tin, Vatable, AreaCode, AccountTypeID, Status, CreatedID, CreatedDate) VALUES
('S-0001', 'GOLDEN GRAINS TRADING', '10 Harbor Road, Manila', 'JUAN CRUZ', '555-1000', '123-456-789', 1, 'NCR', 6, 'A', 'ADMIN', NOW()),
('S-0002', 'METRO SUPPLIES INC', '20 Market Street, Pasig', 'ANA REYES', '555-2000', '987-654-321', 0, 'NCR', 6, 'A', 'ADMIN', NOW()),
('MAIN', 'MAIN WAREHOUSE', '1 Main Street, Manila', NULL, NULL, NULL, 0, 'NCR', 6, 'A', 'ADMIN', NOW()),
('BRANCH', 'BRANCH STORE', '2 Branch Road, Quezon City', NULL, NULL, NULL, 0, 'NCR', 6, 'A', 'ADMIN', NOW()),
('A-0007', 'REPACKING', NULL, NULL, NULL, NULL, 0, NULL, NULL, 'A', 'ADMIN', NOW());

INSERT INTO terms (TermCode, TermDesc, CreatedID, CreatedDate) VALUES
('COD', 'Cash on Delivery', 'ADMIN', NOW()),
('30D', '30 Days', 'ADMIN', NOW());

INSERT INTO salesman (SalesManCode, SalesManName, Commission, Status, CreatedID, CreatedDate) VALUES
('SM01', 'PEDRO SANTOS', 0.02, 'A', 'ADMIN', NOW());

INSERT INTO customer (CustomerCode, CustomerName, Address, Type, SalesManCode, TermCode, AccountTypeID, CreditLimit, Discount, PhoneNo1, Status, CreatedID, CreatedDate) VALUES
('C-0001', 'SARI-SARI STORE ONE', '5 Barangay Road, Makati', 'GA', 'SM01', '30D', 3, 100000.00, 0, '555-3000', 'A', 'ADMIN', NOW()),
('C-0002', 'CORNER GROCERY', '7 Corner Street, Taguig', 'KA', 'SM01', 'COD', 3, 1000.00, 0, '555-4000', 'A', 'ADMIN', NOW()),
('MAIN', 'MAIN WAREHOUSE', '1 Main Street, Manila', 'OA', NULL, NULL, 3, NULL, 0, NULL, 'A', 'ADMIN', NOW()),
('BRANCH', 'BRANCH STORE', '2 Branch Road, Quezon City', 'OA', 'SM01', 'COD', 3, NULL, 0, NULL, 'A', 'ADMIN', NOW()),
('A-0007', 'REPACKING', NULL, 'OA', NULL, NULL, NULL, NULL, 0, NULL, 'A', 'ADMIN', NOW());

-- Adjustment types are suppliers A-nnnn with a mirror customer (the Adjustment Type master makes them);
-- A-0007 is the one that Repack fixes, so the A- series goes on from it.
INSERT INTO series (SeriesCode, LastSeries, CreatedID, CreatedDate) VALUES
('A-', 7, 'ADMIN', NOW());

INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, Receiving, Withdrawal, Status, CreatedID, CreatedDate) VALUES
('RR', 'Receiving Report', 'RR', 1, 0, 'A', 'ADMIN', NOW()),
('Voucher', 'Voucher', 'VO', 1, 0, 'A', 'ADMIN', NOW()),
('DR', 'Delivery Receipt', 'DR', 0, 1, 'A', 'ADMIN', NOW()),
('WD', 'Withdrawal', 'WD', 0, 1, 'A', 'ADMIN', NOW()),
('ADJ', 'Stock Adjustment', 'ADJ', 1, 1, 'A', 'ADMIN', NOW()),
('REPACK', 'Re-pack', 'RP', 1, 1, 'A', 'ADMIN', NOW()),
('FG', 'Finished Goods', 'FG', 1, 0, 'A', 'ADMIN', NOW());

INSERT INTO bank (BankCode, BankName, Branch, ContractFile, Status, CreatedID, CreatedDate) VALUES
('BDO', 'BANCO DE ORO', 'Makati Main', '', 'A', 'ADMIN', NOW());

INSERT INTO department (DepartmentID, DepartmentName, CreatedID, CreatedDate) VALUES
(1, 'Operations', 'ADMIN', NOW());

INSERT INTO section (SectionID, SectionName, DepartmentID, CreatedID, CreatedDate) VALUES
(1, 'Kitchen', 1, 'ADMIN', NOW()),
(2, 'Warehouse', 1, 'ADMIN', NOW());

-- The access rights that the screens check, as "<screen title> - <right>"; the seeded group has them all.
INSERT INTO access (AccessCode, CreatedID, CreatedDate) VALUES
('Journal Entry - Edit', 'ADMIN', NOW()),
('Receiving - Approve', 'ADMIN', NOW()),
('Receiving - Print', 'ADMIN', NOW()),
('Receiving - Edit', 'ADMIN', NOW()),
('Receiving - Edit Approved', 'ADMIN', NOW()),
('Voucher - Approve', 'ADMIN', NOW()),
('Voucher - Print', 'ADMIN', NOW()),
('Voucher - Edit', 'ADMIN', NOW()),
('Voucher - Edit Approved', 'ADMIN', NOW()),
('Sales - Approve', 'ADMIN', NOW()),
('Sales - Print', 'ADMIN', NOW()),
('Sales - Edit', 'ADMIN', NOW()),
('Sales - Edit Approved', 'ADMIN', NOW()),
('Sales - Delete', 'ADMIN', NOW()),
('Adjustment - Approve', 'ADMIN', NOW()),
('Adjustment - Edit', 'ADMIN', NOW()),
('Adjustment - Edit Approved', 'ADMIN', NOW()),
('Adjustment - Delete', 'ADMIN', NOW()),
('Repack - Approve', 'ADMIN', NOW()),
('Repack - Edit', 'ADMIN', NOW()),
('Repack - Edit Approved', 'ADMIN', NOW()),
('Repack - Delete', 'ADMIN', NOW()),
('Memo - Add', 'ADMIN', NOW()),
('Collection - Edit', 'ADMIN', NOW()),
('Collection - Edit Approved', 'ADMIN', NOW()),
('Check Voucher - Edit', 'ADMIN', NOW()),
('Check Voucher - Edit Approved', 'ADMIN', NOW()),
('Cash Disbursement - Edit', 'ADMIN', NOW()),
('Cash Disbursement - Edit Approved', 'ADMIN', NOW());

INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate)
SELECT 'ADMIN', AccessCode, 'A', 'ADMIN', NOW() FROM access;
