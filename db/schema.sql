-- Schema of the program's database (erp), MariaDB.
-- Tables follow the entities in src/main/java/entity; withdrawalreturn is read by lookups' native SQL only.

CREATE TABLE access (
    AccessCode VARCHAR(100) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (AccessCode)
);

CREATE TABLE accounttype (
    AccountTypeID INTEGER AUTO_INCREMENT NOT NULL,
    AccountCode VARCHAR(15) NOT NULL,
    AccountDescription VARCHAR(250),
    AccountTitle VARCHAR(100),
    Bank TINYINT(1) default 0,
    Cash TINYINT(1) default 0,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Expense TINYINT(1) default 0,
    Holding TINYINT(1) default 0,
    Inventory TINYINT(1) default 0,
    Payable TINYINT(1) default 0,
    Receivable TINYINT(1) default 0,
    Receiving TINYINT(1) default 0,
    Sales TINYINT(1) default 0,
    Status CHAR(1),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (AccountTypeID)
);

CREATE TABLE area (
    AreaCode VARCHAR(4) NOT NULL,
    AreaName VARCHAR(45) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (AreaCode)
);

CREATE TABLE bank (
    BankCode VARCHAR(15) NOT NULL,
    BankName VARCHAR(45),
    Branch VARCHAR(45),
    ContractFile LONGBLOB NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (BankCode)
);

CREATE TABLE brand (
    BrandCode CHAR(1) NOT NULL,
    BrandName VARCHAR(45) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (BrandCode)
);

CREATE TABLE cashier (
    CashierNo VARCHAR(15) NOT NULL,
    CashierDesc VARCHAR(45) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (CashierNo)
);

CREATE TABLE cashiering (
    CashieringID VARCHAR(255) NOT NULL,
    CashOnHand DOUBLE NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreditCard VARCHAR(45),
    Date DATETIME NOT NULL,
    Miscellaneous DOUBLE NOT NULL,
    NonVatSales DOUBLE NOT NULL,
    OutputTax DOUBLE NOT NULL,
    SCDiscount DOUBLE NOT NULL,
    SCEvat DOUBLE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    VatableSales DOUBLE NOT NULL,
    CashierNo VARCHAR(15) NOT NULL,
    Credit INTEGER,
    Debit INTEGER,
    LocationCode VARCHAR(15) NOT NULL,
    PRIMARY KEY (CashieringID)
);

CREATE TABLE category (
    CategoryCode VARCHAR(15) NOT NULL,
    CategoryName VARCHAR(45) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (CategoryCode)
);

CREATE TABLE counter (
    CounterNo VARCHAR(20) NOT NULL,
    Amount DOUBLE,
    CounterDate DATE NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DocumentNo VARCHAR(255),
    PaidAmount DOUBLE,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    CustomerCode VARCHAR(15),
    Driver VARCHAR(15),
    Passenger1 VARCHAR(100),
    Passenger2 VARCHAR(100),
    PreparedBy VARCHAR(15),
    SiteCode VARCHAR(15),
    VehicleNo VARCHAR(15),
    PRIMARY KEY (CounterNo)
);

CREATE TABLE customer (
    CustomerCode VARCHAR(15) NOT NULL,
    Address VARCHAR(255),
    BusinessStyle VARCHAR(100),
    CompanyName VARCHAR(100),
    ContactPerson VARCHAR(100),
    ContactPosition VARCHAR(45),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreditLimit DOUBLE,
    CustomerName VARCHAR(100) NOT NULL,
    Discount DOUBLE,
    Email VARCHAR(100),
    IdentificationNo VARCHAR(45),
    PhoneNo1 VARCHAR(45),
    PhoneNo2 VARCHAR(45),
    PhoneNo3 VARCHAR(45),
    PhoneNo4 VARCHAR(45),
    Status CHAR(1) NOT NULL,
    Tin VARCHAR(45),
    TradeName VARCHAR(100),
    Type VARCHAR(2),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    AccountTypeID INTEGER,
    AreaCode VARCHAR(4),
    SalesManCode VARCHAR(15),
    TermCode VARCHAR(15),
    PRIMARY KEY (CustomerCode)
);

CREATE TABLE customeritem (
    CustomerItemID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (CustomerItemID)
);

CREATE TABLE department (
    DepartmentID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DepartmentName VARCHAR(45) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (DepartmentID)
);

CREATE TABLE discount (
    DiscountID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DiscountDesc VARCHAR(100) NOT NULL,
    Percentage1 FLOAT NOT NULL,
    Percentage2 FLOAT NOT NULL,
    Percentage3 FLOAT NOT NULL,
    Percentage4 FLOAT NOT NULL,
    Percentage5 FLOAT NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (DiscountID)
);

CREATE TABLE employee (
    EmployeeCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    EmployeeName VARCHAR(100) NOT NULL UNIQUE,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    BranchCode VARCHAR(15),
    PRIMARY KEY (EmployeeCode)
);

CREATE TABLE item (
    ItemCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    ItemDesc VARCHAR(100) NOT NULL,
    ItemSpecs VARCHAR(45),
    Packaging VARCHAR(45),
    SellingPrice DOUBLE,
    Status CHAR(1) NOT NULL,
    Type CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    BuyUnit VARCHAR(15),
    HoldingAccount INTEGER,
    ItemGroupCode VARCHAR(15) NOT NULL,
    ReceivingAccount INTEGER,
    UseUnit VARCHAR(15),
    PRIMARY KEY (ItemCode)
);

CREATE TABLE itemgroup (
    ItemGroupCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Inventory INTEGER NOT NULL,
    ItemGroupDesc VARCHAR(45) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    CategoryCode VARCHAR(15),
    SeriesCode VARCHAR(30),
    PRIMARY KEY (ItemGroupCode)
);

CREATE TABLE itemitem (
    ItemItemID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Quantity DOUBLE NOT NULL,
    Seq SMALLINT NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    Item1 VARCHAR(15) NOT NULL,
    Item2 VARCHAR(15) NOT NULL,
    PRIMARY KEY (ItemItemID)
);

CREATE TABLE itemprice (
    ItemPriceID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    EffectivityDate DATE NOT NULL,
    Price DOUBLE NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ItemCode VARCHAR(15) NOT NULL,
    PRIMARY KEY (ItemPriceID)
);

CREATE TABLE journal (
    JournalID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME,
    CreatedID VARCHAR(15),
    Credit DOUBLE,
    Debit DOUBLE,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    AccountTypeID INTEGER,
    JournalNo VARCHAR(45),
    PRIMARY KEY (JournalID)
);

CREATE TABLE journalsummary (
    JournalNo VARCHAR(45) NOT NULL,
    Amount DOUBLE,
    CreatedDate DATETIME,
    CreatedID VARCHAR(15),
    JournalDate DATETIME,
    Remarks VARCHAR(255),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PreparedBy VARCHAR(15),
    PRIMARY KEY (JournalNo)
);

CREATE TABLE loan (
    LoanID BIGINT AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    LoanAmount DOUBLE NOT NULL,
    LoanDate DATE NOT NULL,
    LoanType CHAR(1) NOT NULL,
    PaidAmount DOUBLE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    EmployeeCode VARCHAR(15) NOT NULL,
    PRIMARY KEY (LoanID)
);

CREATE TABLE location (
    LocationCode VARCHAR(15) NOT NULL,
    Address VARCHAR(255),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    LocationName VARCHAR(100) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (LocationCode)
);

CREATE TABLE memo (
    MemoNo VARCHAR(20) NOT NULL,
    CounterNo VARCHAR(255),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    MemoDate DATE NOT NULL,
    Remarks VARCHAR(255),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    CustomerCode VARCHAR(15),
    PreparedBy VARCHAR(15),
    SiteCode VARCHAR(15),
    SupplierCode VARCHAR(45),
    PRIMARY KEY (MemoNo)
);

CREATE TABLE payment (
    PaymentID BIGINT AUTO_INCREMENT NOT NULL,
    Adjustment DOUBLE,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    PaidAmount DOUBLE,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    AccountTypeID INTEGER,
    PaymentNo VARCHAR(15) NOT NULL,
    ReceivingID BIGINT,
    ReceivingNo VARCHAR(45),
    WithdrawalNo VARCHAR(255),
    PRIMARY KEY (PaymentID)
);

CREATE TABLE paymentdetails (
    PaymentDetailsID BIGINT AUTO_INCREMENT NOT NULL,
    Amount DOUBLE NOT NULL,
    ApprovedDate DATETIME,
    CheckNo VARCHAR(45),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DepositDate DATETIME,
    Payee VARCHAR(45),
    PaymentType CHAR(1) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    AccountTypeID INTEGER,
    ApprovedBy VARCHAR(15),
    BankCode VARCHAR(15),
    PaymentNo VARCHAR(15) NOT NULL,
    PRIMARY KEY (PaymentDetailsID)
);

CREATE TABLE paymentsummary (
    PaymentNo VARCHAR(15) NOT NULL,
    ApprovedDate DATETIME,
    CheckNo VARCHAR(45),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DepositDate DATETIME,
    DocumentNo VARCHAR(255),
    PaymentDate DATETIME NOT NULL,
    PaymentType CHAR(1) NOT NULL,
    PreparedDate DATETIME NOT NULL,
    Remarks VARCHAR(255),
    Status CHAR(1) NOT NULL,
    Type CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ApprovedBy VARCHAR(15),
    BankCode VARCHAR(15),
    CustomerCode VARCHAR(15),
    PreparedBy VARCHAR(15) NOT NULL,
    SiteCode VARCHAR(15) NOT NULL,
    SupplierCode VARCHAR(45),
    PRIMARY KEY (PaymentNo)
);

CREATE TABLE payroll (
    PayrollNo VARCHAR(20) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (PayrollNo)
);

CREATE TABLE payrollhours (
    PayrollHoursID BIGINT AUTO_INCREMENT NOT NULL,
    Break DOUBLE,
    Coffee DOUBLE,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    In1 TIME,
    In2 TIME,
    In3 TIME,
    Leaves DOUBLE,
    Legal TINYINT(1) default 0,
    Lunch DOUBLE,
    Out1 TIME,
    Out2 TIME,
    Out3 TIME,
    OvertimeActual DOUBLE,
    OvertimeApproved DOUBLE,
    PayrollDate DATETIME NOT NULL,
    Special TINYINT(1) default 0,
    Total DOUBLE,
    Undertime DOUBLE,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PayrollNo VARCHAR(20) NOT NULL,
    PRIMARY KEY (PayrollHoursID)
);

CREATE TABLE purchasing (
    PurchasingID BIGINT AUTO_INCREMENT NOT NULL,
    Amount DOUBLE NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DeliveryDate DATETIME,
    OrderQuantity DOUBLE NOT NULL,
    Percentage1 FLOAT NOT NULL,
    Percentage2 FLOAT NOT NULL,
    Percentage3 FLOAT NOT NULL,
    Percentage4 FLOAT NOT NULL,
    Percentage5 FLOAT NOT NULL,
    Price DOUBLE NOT NULL,
    ReceivedQuantity DOUBLE NOT NULL,
    Remarks VARCHAR(255),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    CustomerCode VARCHAR(15),
    ItemCode VARCHAR(15) NOT NULL,
    PurchasingNo VARCHAR(45) NOT NULL,
    RequestID BIGINT NOT NULL,
    PRIMARY KEY (PurchasingID)
);

CREATE TABLE purchasingsummary (
    PurchasingNo VARCHAR(45) NOT NULL,
    ApprovedDate DATETIME,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DateNeeded DATETIME NOT NULL,
    DateRequested DATETIME NOT NULL,
    PurchasingDate DATETIME NOT NULL,
    RequestNo VARCHAR(255) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ApprovedBy VARCHAR(15),
    DepartmentID INTEGER NOT NULL,
    PreparedBy VARCHAR(15) NOT NULL,
    SiteCode VARCHAR(15) NOT NULL,
    SupplierCode VARCHAR(45) NOT NULL,
    TermCode VARCHAR(15),
    PRIMARY KEY (PurchasingNo)
);

CREATE TABLE receiving (
    ReceivingID BIGINT AUTO_INCREMENT NOT NULL,
    Amount DOUBLE NOT NULL,
    BatchNo VARCHAR(255),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    ExpiryDate DATETIME,
    IssuedQuantity DOUBLE NOT NULL,
    Memo VARCHAR(255),
    PaidAmount DOUBLE NOT NULL,
    Percentage1 FLOAT NOT NULL,
    Percentage2 FLOAT NOT NULL,
    Percentage3 FLOAT NOT NULL,
    Percentage4 FLOAT NOT NULL,
    Percentage5 FLOAT NOT NULL,
    Price DOUBLE NOT NULL,
    ReceivedQuantity DOUBLE NOT NULL,
    Remarks VARCHAR(255),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    VatAmount DOUBLE NOT NULL,
    Vatable TINYINT(1) default 0 NOT NULL,
    Weight DOUBLE,
    AccountTypeID INTEGER,
    CustomerCode VARCHAR(15),
    HoldingAccount INTEGER,
    ItemCode VARCHAR(15) NOT NULL,
    MemoNo VARCHAR(20),
    PurchasingID BIGINT,
    ReceivingNo VARCHAR(45) NOT NULL,
    PRIMARY KEY (ReceivingID)
);

CREATE TABLE receivingsummary (
    ReceivingNo VARCHAR(45) NOT NULL,
    ActualReceivedDate DATETIME,
    ApprovedDate DATETIME,
    ContainerNo VARCHAR(255),
    CreatedDate DATETIME,
    CreatedID VARCHAR(15),
    DeliveryDate DATETIME,
    DocumentDate DATETIME NOT NULL,
    ReceiptNo VARCHAR(45),
    Remarks VARCHAR(255),
    Sent TINYINT(1) default 0,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ApprovedBy VARCHAR(15),
    LocationCode VARCHAR(15),
    PreparedBy VARCHAR(15) NOT NULL,
    ReceivedBy VARCHAR(15),
    SectionID INTEGER,
    ShipperCode VARCHAR(15),
    SiteCode VARCHAR(15) NOT NULL,
    SupplierCode VARCHAR(45),
    TermCode VARCHAR(15),
    TypeCode VARCHAR(15),
    PRIMARY KEY (ReceivingNo)
);

CREATE TABLE request (
    RequestID BIGINT AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Delivered DOUBLE NOT NULL,
    Quantity DOUBLE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ItemCode VARCHAR(15) NOT NULL,
    RequestNo VARCHAR(20) NOT NULL,
    PRIMARY KEY (RequestID)
);

CREATE TABLE requestsummary (
    RequestNo VARCHAR(20) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Remarks VARCHAR(100),
    RequestDate DATE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    CustomerCode VARCHAR(15) NOT NULL,
    PreparedBy VARCHAR(15) NOT NULL,
    SiteCode VARCHAR(15) NOT NULL,
    PRIMARY KEY (RequestNo)
);

CREATE TABLE salesman (
    SalesManCode VARCHAR(15) NOT NULL,
    Commission FLOAT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    SalesManName VARCHAR(45) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (SalesManCode)
);

CREATE TABLE section (
    SectionID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    SectionName VARCHAR(45),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    DepartmentID INTEGER NOT NULL,
    PRIMARY KEY (SectionID)
);

CREATE TABLE series (
    SeriesCode VARCHAR(30) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    LastSeries INTEGER NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (SeriesCode)
);

CREATE TABLE shipper (
    ShipperCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    ShipperName VARCHAR(100) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (ShipperCode)
);

CREATE TABLE site (
    SiteCode VARCHAR(15) NOT NULL,
    Address1 VARCHAR(45) NOT NULL,
    Address2 VARCHAR(45) NOT NULL,
    CompanyName VARCHAR(45) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    SiteName VARCHAR(45) NOT NULL,
    Status CHAR(1) NOT NULL,
    TelephoneNo VARCHAR(45) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    AreaCode VARCHAR(4),
    PRIMARY KEY (SiteCode)
);

CREATE TABLE supplier (
    SupplierCode VARCHAR(45) NOT NULL,
    Address VARCHAR(255),
    ContactPerson VARCHAR(45),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    FaxNo VARCHAR(45),
    PhoneNo VARCHAR(45),
    Position VARCHAR(45),
    Status CHAR(1) NOT NULL,
    SupplierName VARCHAR(100) NOT NULL,
    Tin VARCHAR(45),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    Vatable TINYINT(1) default 0,
    AccountTypeID INTEGER,
    AreaCode VARCHAR(4),
    PRIMARY KEY (SupplierCode)
);

CREATE TABLE terms (
    TermCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    TermDesc VARCHAR(45),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (TermCode)
);

CREATE TABLE transactiontype (
    TypeCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Receiving TINYINT(1) default 0,
    SeriesCode VARCHAR(255),
    Status CHAR(1) NOT NULL,
    TypeDesc VARCHAR(45) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    Withdrawal TINYINT(1) default 0,
    PRIMARY KEY (TypeCode)
);

CREATE TABLE transfer (
    TransferID BIGINT AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Quantity DOUBLE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ItemCode VARCHAR(15) NOT NULL,
    TransferNo VARCHAR(20) NOT NULL,
    PRIMARY KEY (TransferID)
);

CREATE TABLE transfersummary (
    TransferNo VARCHAR(20) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Remarks VARCHAR(100),
    TransferDate DATE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PreparedBy VARCHAR(15) NOT NULL,
    SiteCode1 VARCHAR(15) NOT NULL,
    SiteCode2 VARCHAR(15) NOT NULL,
    PRIMARY KEY (TransferNo)
);

CREATE TABLE unitofmeasure (
    UnitOfMeasureCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    UnitOfMeasureDesc VARCHAR(45),
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (UnitOfMeasureCode)
);

CREATE TABLE user (
    UserCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    GroupCode VARCHAR(15),
    SiteCode VARCHAR(15) NOT NULL,
    PRIMARY KEY (UserCode)
);

CREATE TABLE usergroup (
    GroupCode VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    GroupName VARCHAR(45) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (GroupCode)
);

CREATE TABLE usergroupaccess (
    UserGroupAccessID INTEGER AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    AccessCode VARCHAR(100) NOT NULL,
    GroupCode VARCHAR(15) NOT NULL,
    PRIMARY KEY (UserGroupAccessID)
);

CREATE TABLE vehicle (
    VehicleNo VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Description VARCHAR(100),
    PlateNo VARCHAR(15),
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    PRIMARY KEY (VehicleNo)
);

CREATE TABLE withdrawal (
    WithdrawalID BIGINT AUTO_INCREMENT NOT NULL,
    Amount DOUBLE NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Memo VARCHAR(100),
    PaidAmount DOUBLE NOT NULL,
    Percentage1 FLOAT,
    Percentage2 FLOAT,
    Percentage3 FLOAT,
    Percentage4 FLOAT,
    Percentage5 FLOAT,
    Price DOUBLE NOT NULL,
    ReceivedQuantity DOUBLE,
    ReleasedQuantity DOUBLE NOT NULL,
    Remarks VARCHAR(100),
    ReturnQuantity DOUBLE,
    Seq INTEGER,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    VariancePercent FLOAT,
    VatAmount DOUBLE,
    Vatable TINYINT(1) default 0,
    WithdrawalStatus CHAR(1) NOT NULL,
    AccountTypeID INTEGER,
    HoldingAccount INTEGER,
    ItemCode VARCHAR(15),
    MemoNo VARCHAR(20),
    ReceivingID BIGINT NOT NULL,
    WithdrawalNo VARCHAR(255) NOT NULL,
    PRIMARY KEY (WithdrawalID)
);

CREATE TABLE withdrawalreceiving (
    WithdrawalReceivingID BIGINT AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Quantity DOUBLE NOT NULL,
    ReturnQuantity DOUBLE NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ReceivingID BIGINT NOT NULL,
    WithdrawalID BIGINT NOT NULL,
    PRIMARY KEY (WithdrawalReceivingID)
);

CREATE TABLE withdrawalreturndetail (
    WithdrawalReturnDetailID BIGINT AUTO_INCREMENT NOT NULL,
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    Quantity DOUBLE NOT NULL,
    ReturnNo VARCHAR(20) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    WithdrawalID BIGINT NOT NULL,
    PRIMARY KEY (WithdrawalReturnDetailID)
);

CREATE TABLE withdrawalsummary (
    WithdrawalNo VARCHAR(255) NOT NULL,
    ApprovedDate DATETIME,
    CounterNo VARCHAR(255),
    CreatedDate DATETIME NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    DeliveryDate DATETIME,
    Discount DOUBLE,
    DocumentDate DATETIME NOT NULL,
    DocumentNo VARCHAR(255),
    EWT TINYINT(1) default 0 NOT NULL,
    GrsNo VARCHAR(255),
    Pickeddate DATETIME,
    Receiver VARCHAR(255),
    Remarks VARCHAR(255),
    StatementDate DATE,
    StatementNo VARCHAR(255),
    Status CHAR(1) NOT NULL,
    UpdatedDate DATETIME,
    UpdatedID VARCHAR(15),
    ApprovedBy VARCHAR(15),
    CustomerCode VARCHAR(15),
    DiscountCode1 VARCHAR(15),
    DiscountCode2 VARCHAR(15),
    PickedBy VARCHAR(15),
    PreparedBy VARCHAR(15) NOT NULL,
    SalesManCode VARCHAR(15),
    SectionID INTEGER,
    SiteCode VARCHAR(15) NOT NULL,
    TermCode VARCHAR(15),
    TripNo VARCHAR(20),
    TypeCode VARCHAR(15),
    PRIMARY KEY (WithdrawalNo)
);

CREATE TABLE withdrawalreturn (
    ReturnNo VARCHAR(20) NOT NULL,
    DocumentNo VARCHAR(45),
    ReturnDate DATETIME NOT NULL,
    Amount DOUBLE NOT NULL DEFAULT 0,
    Remarks VARCHAR(255),
    CustomerCode VARCHAR(15),
    SiteCode VARCHAR(15),
    PreparedBy VARCHAR(15),
    PRIMARY KEY (ReturnNo)
);

ALTER TABLE cashiering ADD CONSTRAINT FK_cashiering_LocationCode FOREIGN KEY (LocationCode) REFERENCES location (LocationCode);
ALTER TABLE cashiering ADD CONSTRAINT FK_cashiering_Debit FOREIGN KEY (Debit) REFERENCES accounttype (AccountTypeID);
ALTER TABLE cashiering ADD CONSTRAINT FK_cashiering_CashierNo FOREIGN KEY (CashierNo) REFERENCES cashier (CashierNo);
ALTER TABLE cashiering ADD CONSTRAINT FK_cashiering_Credit FOREIGN KEY (Credit) REFERENCES accounttype (AccountTypeID);
ALTER TABLE counter ADD CONSTRAINT FK_counter_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE counter ADD CONSTRAINT FK_counter_Driver FOREIGN KEY (Driver) REFERENCES employee (EmployeeCode);
ALTER TABLE counter ADD CONSTRAINT FK_counter_Passenger1 FOREIGN KEY (Passenger1) REFERENCES employee (EmployeeName);
ALTER TABLE counter ADD CONSTRAINT FK_counter_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE counter ADD CONSTRAINT FK_counter_Passenger2 FOREIGN KEY (Passenger2) REFERENCES employee (EmployeeName);
ALTER TABLE counter ADD CONSTRAINT FK_counter_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE counter ADD CONSTRAINT FK_counter_VehicleNo FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo);
ALTER TABLE customer ADD CONSTRAINT FK_customer_TermCode FOREIGN KEY (TermCode) REFERENCES terms (TermCode);
ALTER TABLE customer ADD CONSTRAINT FK_customer_AreaCode FOREIGN KEY (AreaCode) REFERENCES area (AreaCode);
ALTER TABLE customer ADD CONSTRAINT FK_customer_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE customer ADD CONSTRAINT FK_customer_SalesManCode FOREIGN KEY (SalesManCode) REFERENCES salesman (SalesManCode);
ALTER TABLE employee ADD CONSTRAINT FK_employee_BranchCode FOREIGN KEY (BranchCode) REFERENCES customer (CustomerCode);
ALTER TABLE item ADD CONSTRAINT FK_item_HoldingAccount FOREIGN KEY (HoldingAccount) REFERENCES accounttype (AccountTypeID);
ALTER TABLE item ADD CONSTRAINT FK_item_UseUnit FOREIGN KEY (UseUnit) REFERENCES unitofmeasure (UnitOfMeasureCode);
ALTER TABLE item ADD CONSTRAINT FK_item_ReceivingAccount FOREIGN KEY (ReceivingAccount) REFERENCES accounttype (AccountTypeID);
ALTER TABLE item ADD CONSTRAINT FK_item_ItemGroupCode FOREIGN KEY (ItemGroupCode) REFERENCES itemgroup (ItemGroupCode);
ALTER TABLE item ADD CONSTRAINT FK_item_BuyUnit FOREIGN KEY (BuyUnit) REFERENCES unitofmeasure (UnitOfMeasureCode);
ALTER TABLE itemgroup ADD CONSTRAINT FK_itemgroup_SeriesCode FOREIGN KEY (SeriesCode) REFERENCES series (SeriesCode);
ALTER TABLE itemgroup ADD CONSTRAINT FK_itemgroup_CategoryCode FOREIGN KEY (CategoryCode) REFERENCES category (CategoryCode);
ALTER TABLE itemitem ADD CONSTRAINT FK_itemitem_Item1 FOREIGN KEY (Item1) REFERENCES item (ItemCode);
ALTER TABLE itemitem ADD CONSTRAINT FK_itemitem_Item2 FOREIGN KEY (Item2) REFERENCES item (ItemCode);
ALTER TABLE itemprice ADD CONSTRAINT FK_itemprice_ItemCode FOREIGN KEY (ItemCode) REFERENCES item (ItemCode);
ALTER TABLE journal ADD CONSTRAINT FK_journal_JournalNo FOREIGN KEY (JournalNo) REFERENCES journalsummary (JournalNo);
ALTER TABLE journal ADD CONSTRAINT FK_journal_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE journalsummary ADD CONSTRAINT FK_journalsummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE loan ADD CONSTRAINT FK_loan_EmployeeCode FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode);
ALTER TABLE memo ADD CONSTRAINT FK_memo_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE memo ADD CONSTRAINT FK_memo_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE memo ADD CONSTRAINT FK_memo_SupplierCode FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode);
ALTER TABLE memo ADD CONSTRAINT FK_memo_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE payment ADD CONSTRAINT FK_payment_ReceivingNo FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo);
ALTER TABLE payment ADD CONSTRAINT FK_payment_ReceivingID FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID);
ALTER TABLE payment ADD CONSTRAINT FK_payment_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE payment ADD CONSTRAINT FK_payment_WithdrawalNo FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo);
ALTER TABLE payment ADD CONSTRAINT FK_payment_PaymentNo FOREIGN KEY (PaymentNo) REFERENCES paymentsummary (PaymentNo);
ALTER TABLE paymentdetails ADD CONSTRAINT FK_paymentdetails_PaymentNo FOREIGN KEY (PaymentNo) REFERENCES paymentsummary (PaymentNo);
ALTER TABLE paymentdetails ADD CONSTRAINT FK_paymentdetails_ApprovedBy FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode);
ALTER TABLE paymentdetails ADD CONSTRAINT FK_paymentdetails_BankCode FOREIGN KEY (BankCode) REFERENCES bank (BankCode);
ALTER TABLE paymentdetails ADD CONSTRAINT FK_paymentdetails_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE paymentsummary ADD CONSTRAINT FK_paymentsummary_ApprovedBy FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode);
ALTER TABLE paymentsummary ADD CONSTRAINT FK_paymentsummary_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE paymentsummary ADD CONSTRAINT FK_paymentsummary_BankCode FOREIGN KEY (BankCode) REFERENCES bank (BankCode);
ALTER TABLE paymentsummary ADD CONSTRAINT FK_paymentsummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE paymentsummary ADD CONSTRAINT FK_paymentsummary_SupplierCode FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode);
ALTER TABLE paymentsummary ADD CONSTRAINT FK_paymentsummary_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE payrollhours ADD CONSTRAINT FK_payrollhours_PayrollNo FOREIGN KEY (PayrollNo) REFERENCES payroll (PayrollNo);
ALTER TABLE purchasing ADD CONSTRAINT FK_purchasing_PurchasingNo FOREIGN KEY (PurchasingNo) REFERENCES purchasingsummary (PurchasingNo);
ALTER TABLE purchasing ADD CONSTRAINT FK_purchasing_RequestID FOREIGN KEY (RequestID) REFERENCES request (RequestID);
ALTER TABLE purchasing ADD CONSTRAINT FK_purchasing_ItemCode FOREIGN KEY (ItemCode) REFERENCES item (ItemCode);
ALTER TABLE purchasing ADD CONSTRAINT FK_purchasing_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE purchasingsummary ADD CONSTRAINT FK_purchasingsummary_ApprovedBy FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode);
ALTER TABLE purchasingsummary ADD CONSTRAINT FK_purchasingsummary_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE purchasingsummary ADD CONSTRAINT FK_purchasingsummary_DepartmentID FOREIGN KEY (DepartmentID) REFERENCES department (DepartmentID);
ALTER TABLE purchasingsummary ADD CONSTRAINT FK_purchasingsummary_TermCode FOREIGN KEY (TermCode) REFERENCES terms (TermCode);
ALTER TABLE purchasingsummary ADD CONSTRAINT FK_purchasingsummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE purchasingsummary ADD CONSTRAINT FK_purchasingsummary_SupplierCode FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_HoldingAccount FOREIGN KEY (HoldingAccount) REFERENCES accounttype (AccountTypeID);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_PurchasingID FOREIGN KEY (PurchasingID) REFERENCES purchasing (PurchasingID);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_ItemCode FOREIGN KEY (ItemCode) REFERENCES item (ItemCode);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_ReceivingNo FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo);
ALTER TABLE receiving ADD CONSTRAINT FK_receiving_MemoNo FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_ShipperCode FOREIGN KEY (ShipperCode) REFERENCES shipper (ShipperCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_SupplierCode FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_LocationCode FOREIGN KEY (LocationCode) REFERENCES location (LocationCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_SectionID FOREIGN KEY (SectionID) REFERENCES section (SectionID);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_ApprovedBy FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_TypeCode FOREIGN KEY (TypeCode) REFERENCES transactiontype (TypeCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_ReceivedBy FOREIGN KEY (ReceivedBy) REFERENCES user (UserCode);
ALTER TABLE receivingsummary ADD CONSTRAINT FK_receivingsummary_TermCode FOREIGN KEY (TermCode) REFERENCES terms (TermCode);
ALTER TABLE request ADD CONSTRAINT FK_request_RequestNo FOREIGN KEY (RequestNo) REFERENCES requestsummary (RequestNo);
ALTER TABLE request ADD CONSTRAINT FK_request_ItemCode FOREIGN KEY (ItemCode) REFERENCES item (ItemCode);
ALTER TABLE requestsummary ADD CONSTRAINT FK_requestsummary_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE requestsummary ADD CONSTRAINT FK_requestsummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE requestsummary ADD CONSTRAINT FK_requestsummary_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE section ADD CONSTRAINT FK_section_DepartmentID FOREIGN KEY (DepartmentID) REFERENCES department (DepartmentID);
ALTER TABLE site ADD CONSTRAINT FK_site_AreaCode FOREIGN KEY (AreaCode) REFERENCES area (AreaCode);
ALTER TABLE supplier ADD CONSTRAINT FK_supplier_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE supplier ADD CONSTRAINT FK_supplier_AreaCode FOREIGN KEY (AreaCode) REFERENCES area (AreaCode);
ALTER TABLE transfer ADD CONSTRAINT FK_transfer_TransferNo FOREIGN KEY (TransferNo) REFERENCES transfersummary (TransferNo);
ALTER TABLE transfer ADD CONSTRAINT FK_transfer_ItemCode FOREIGN KEY (ItemCode) REFERENCES item (ItemCode);
ALTER TABLE transfersummary ADD CONSTRAINT FK_transfersummary_SiteCode1 FOREIGN KEY (SiteCode1) REFERENCES site (SiteCode);
ALTER TABLE transfersummary ADD CONSTRAINT FK_transfersummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE transfersummary ADD CONSTRAINT FK_transfersummary_SiteCode2 FOREIGN KEY (SiteCode2) REFERENCES site (SiteCode);
ALTER TABLE user ADD CONSTRAINT FK_user_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE user ADD CONSTRAINT FK_user_GroupCode FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode);
ALTER TABLE usergroupaccess ADD CONSTRAINT FK_usergroupaccess_GroupCode FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode);
ALTER TABLE usergroupaccess ADD CONSTRAINT FK_usergroupaccess_AccessCode FOREIGN KEY (AccessCode) REFERENCES access (AccessCode);
ALTER TABLE withdrawal ADD CONSTRAINT FK_withdrawal_HoldingAccount FOREIGN KEY (HoldingAccount) REFERENCES accounttype (AccountTypeID);
ALTER TABLE withdrawal ADD CONSTRAINT FK_withdrawal_ItemCode FOREIGN KEY (ItemCode) REFERENCES item (ItemCode);
ALTER TABLE withdrawal ADD CONSTRAINT FK_withdrawal_MemoNo FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo);
ALTER TABLE withdrawal ADD CONSTRAINT FK_withdrawal_WithdrawalNo FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo);
ALTER TABLE withdrawal ADD CONSTRAINT FK_withdrawal_AccountTypeID FOREIGN KEY (AccountTypeID) REFERENCES accounttype (AccountTypeID);
ALTER TABLE withdrawal ADD CONSTRAINT FK_withdrawal_ReceivingID FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID);
ALTER TABLE withdrawalreceiving ADD CONSTRAINT FK_withdrawalreceiving_ReceivingID FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID);
ALTER TABLE withdrawalreceiving ADD CONSTRAINT FK_withdrawalreceiving_WithdrawalID FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID);
ALTER TABLE withdrawalreturndetail ADD CONSTRAINT FK_withdrawalreturndetail_WithdrawalID FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_ApprovedBy FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_SectionID FOREIGN KEY (SectionID) REFERENCES section (SectionID);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_TermCode FOREIGN KEY (TermCode) REFERENCES terms (TermCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_TripNo FOREIGN KEY (TripNo) REFERENCES counter (CounterNo);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_TypeCode FOREIGN KEY (TypeCode) REFERENCES transactiontype (TypeCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_PreparedBy FOREIGN KEY (PreparedBy) REFERENCES user (UserCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_DiscountCode1 FOREIGN KEY (DiscountCode1) REFERENCES item (ItemCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_SiteCode FOREIGN KEY (SiteCode) REFERENCES site (SiteCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_PickedBy FOREIGN KEY (PickedBy) REFERENCES user (UserCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_SalesManCode FOREIGN KEY (SalesManCode) REFERENCES salesman (SalesManCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE withdrawalsummary ADD CONSTRAINT FK_withdrawalsummary_DiscountCode2 FOREIGN KEY (DiscountCode2) REFERENCES item (ItemCode);
ALTER TABLE withdrawalreturn ADD CONSTRAINT FK_withdrawalreturn_CustomerCode FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode);
ALTER TABLE withdrawalreturndetail ADD CONSTRAINT FK_withdrawalreturndetail_ReturnNo FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo);
