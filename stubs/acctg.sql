-- Stand-in for the accounting program's own database (acctg), which is another program's.
-- It holds only what Receiving's Approve reads and writes through the acctgPU unit:
-- account, subsidiary, series, vouchersummary and voucher, with the columns it uses.

CREATE TABLE account (
    accountID INT NOT NULL,
    accountNo VARCHAR(15) NOT NULL UNIQUE,
    PRIMARY KEY (accountID)
);

CREATE TABLE subsidiary (
    subsidiaryID INT AUTO_INCREMENT NOT NULL,
    subsidiaryCode VARCHAR(45) NOT NULL UNIQUE,
    PRIMARY KEY (subsidiaryID)
);

CREATE TABLE series (
    SeriesCode VARCHAR(15) NOT NULL,
    LastSeries BIGINT NOT NULL,
    PRIMARY KEY (SeriesCode)
);

CREATE TABLE vouchersummary (
    TransactionNo VARCHAR(15) NOT NULL,
    TransactionDate DATETIME NOT NULL,
    SubsidiaryID INT NOT NULL,
    PreparedBy VARCHAR(15) NOT NULL,
    Status CHAR(1) NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    PRIMARY KEY (TransactionNo),
    FOREIGN KEY (SubsidiaryID) REFERENCES subsidiary (subsidiaryID)
);

CREATE TABLE voucher (
    VoucherID INT AUTO_INCREMENT NOT NULL,
    TransactionNo VARCHAR(15) NOT NULL,
    AccountID INT NOT NULL,
    SubsidiaryID INT,
    Nature CHAR(2) NOT NULL,
    Amount DOUBLE NOT NULL,
    Reference VARCHAR(45),
    Explanation VARCHAR(255),
    Status CHAR(1) NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    PRIMARY KEY (VoucherID),
    FOREIGN KEY (TransactionNo) REFERENCES vouchersummary (TransactionNo),
    FOREIGN KEY (AccountID) REFERENCES account (accountID),
    FOREIGN KEY (SubsidiaryID) REFERENCES subsidiary (subsidiaryID)
);

INSERT INTO series (SeriesCode, LastSeries) VALUES ('AP-', 0);

-- The seeded account types' codes (db/seed.sql), and 16, the input VAT account that Approve names.
INSERT INTO account (accountID, accountNo) VALUES
(1, '1010'), (2, '1020'), (3, '1100'), (4, '1200'), (5, '1300'), (6, '2010'), (7, '4010'), (8, '5010'), (9, '6010'),
(16, '1400');

-- Only S-0001 is registered; S-0002 is not, so Approve refuses its receivings.
INSERT INTO subsidiary (subsidiaryCode) VALUES ('S-0001');
