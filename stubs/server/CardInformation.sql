-- The stand-in SIM card database: the data file that CardInformation.db is made from
-- (sqlite3 CardInformation.db < CardInformation.sql). A few countries, operators and USSD codes.
CREATE TABLE Country (id INTEGER PRIMARY KEY, Countryname TEXT NOT NULL);
CREATE TABLE NetworkName (NetworkId INTEGER PRIMARY KEY, CourtryId INTEGER NOT NULL, NetworkName TEXT NOT NULL);
CREATE TABLE Codes (ID INTEGER PRIMARY KEY, NetworkId INTEGER NOT NULL, Codes TEXT NOT NULL, Functions TEXT NOT NULL);
INSERT INTO Country VALUES (1, 'India'), (2, 'Pakistan'), (3, 'Bangladesh');
INSERT INTO NetworkName VALUES (1, 1, 'Airtel'), (2, 1, 'Jio'), (3, 1, 'Vi'),
  (4, 2, 'Jazz'), (5, 2, 'Zong'), (6, 3, 'Grameenphone'), (7, 3, 'Robi');
INSERT INTO Codes VALUES
  (1, 1, '*123#', 'Main balance'), (2, 1, '*121# or *141#', 'Offers'), (3, 1, '*282#', 'Own number'),
  (4, 1, 'SMS BAL to 121', 'Balance by SMS'),
  (5, 2, '*333#', 'Main balance'), (6, 2, '*1#', 'Own number'),
  (7, 3, '*199#', 'Main balance'), (8, 3, '*111*2#', 'Own number'),
  (9, 4, '*111#', 'Main balance'), (10, 4, '*99#', 'Own number'),
  (11, 5, '*222#', 'Main balance'), (12, 5, '*8#', 'Own number'),
  (13, 6, '*566#', 'Main balance'), (14, 6, '*2#', 'Own number'),
  (15, 7, '*222#', 'Main balance'), (16, 7, '*2#', 'Own number');
